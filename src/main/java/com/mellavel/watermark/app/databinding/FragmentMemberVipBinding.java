/*
 * Holds the membership layout's views as final fields set once by the constructor, together with
 * the page and view model that the layout binds. Subclasses supply setPage and setViewModel, which
 * store into mPage and mViewModel. The getters return those fields as they stand.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The membership page: close, the banner, the benefit grid, the plans, the pay channels and pay.
 */
public abstract class FragmentMemberVipBinding extends ViewDataBinding {
  @NonNull
  public final com.to.aboomy.pager2banner.Banner banner;

  @NonNull
  public final android.widget.ImageView ivAli;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivWechat;

  @NonNull
  public final android.widget.RelativeLayout layoutAliPay;

  @NonNull
  public final android.widget.RelativeLayout layoutWechatPay;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerEquityView;

  @NonNull
  public final android.widget.TextView tvAbout;

  @NonNull
  public final android.widget.TextView tvAppPrivacy;

  @NonNull
  public final android.widget.TextView tvUnlock;

  /**
   * Bindable, so setting it can notify property listeners under BR.page. It is null until a page
   * is set.
   */
  @Bindable
  protected com.mellavel.watermark.app.module.mine.vip.VipFragment mPage;

  /**
   * Same contract as mPage, under BR.viewModel.
   */
  @Bindable
  protected com.mellavel.watermark.app.module.mine.vip.VipViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the views arrive
   * already found and cast by the subclass.
   */
  protected FragmentMemberVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.to.aboomy.pager2banner.Banner banner,
      android.widget.ImageView ivAli,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivWechat,
      android.widget.RelativeLayout layoutAliPay,
      android.widget.RelativeLayout layoutWechatPay,
      androidx.recyclerview.widget.RecyclerView recycleView,
      androidx.recyclerview.widget.RecyclerView recyclerEquityView,
      android.widget.TextView tvAbout,
      android.widget.TextView tvAppPrivacy,
      android.widget.TextView tvUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.ivAli = ivAli;
    this.ivClose = ivClose;
    this.ivWechat = ivWechat;
    this.layoutAliPay = layoutAliPay;
    this.layoutWechatPay = layoutWechatPay;
    this.recycleView = recycleView;
    this.recyclerEquityView = recyclerEquityView;
    this.tvAbout = tvAbout;
    this.tvAppPrivacy = tvAppPrivacy;
    this.tvUnlock = tvUnlock;
  }

  /**
   * Implementations decide which parts of the layout the new page rebinds.
   */
  public abstract void setPage(@Nullable com.mellavel.watermark.app.module.mine.vip.VipFragment page);

  @Nullable
  public com.mellavel.watermark.app.module.mine.vip.VipFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable com.mellavel.watermark.app.module.mine.vip.VipViewModel viewModel);

  @Nullable
  public com.mellavel.watermark.app.module.mine.vip.VipViewModel getViewModel() {
    return mViewModel;
  }

}

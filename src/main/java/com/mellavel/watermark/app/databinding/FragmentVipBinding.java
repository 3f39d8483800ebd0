/*
 * Declares the typed view handles and the two bindable variables of the fragment_vip layout,
 * together with the static entry points that create an instance. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_vip. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). Views are stored only through
 * the constructor, which a subclass calls with the views it has found. setPage and setViewModel
 * are left to that subclass, while the getters here read the mPage and mViewModel fields it
 * writes.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.mellavel.watermark.app.fragment.vip.VipViewModel;
import com.to.aboomy.pager2banner.Banner;

public abstract class FragmentVipBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final RelativeLayout layoutAliPay;

  @NonNull
  public final RelativeLayout layoutClose;

  @NonNull
  public final RelativeLayout layoutPayInfo;

  @NonNull
  public final RelativeLayout layoutWechatPay;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recyclerEquityView;

  @NonNull
  public final TextView tvAgreeHint;

  @NonNull
  public final TextView tvAppPrivacy;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvMoneyMark;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSureMoney;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Written only by the abstract setPage and null until then. getPage returns it unchanged.
   */
  @Bindable
  protected VipFragment mPage;

  /**
   * Same scheme as mPage: setViewModel writes it and getViewModel reads it, so it is null before
   * the first call.
   */
  @Bindable
  protected VipViewModel mViewModel;

  /**
   * The views arrive in the order the subclass passes them and are stored once. _localFieldCount
   * goes to the base class as the number of fields the binding observes.
   */
  protected FragmentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RelativeLayout bottomLayout, ImageView ivAli, ImageView ivClose,
      ImageView ivWechat, RelativeLayout layoutAliPay, RelativeLayout layoutClose,
      RelativeLayout layoutPayInfo, RelativeLayout layoutWechatPay, RecyclerView recycleView,
      RecyclerView recyclerEquityView, TextView tvAgreeHint, TextView tvAppPrivacy,
      TextView tvDiscountPrice, TextView tvMoneyMark, TextView tvPayMoney, TextView tvPrivacy,
      TextView tvSureMoney, TextView tvUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bottomLayout = bottomLayout;
    this.ivAli = ivAli;
    this.ivClose = ivClose;
    this.ivWechat = ivWechat;
    this.layoutAliPay = layoutAliPay;
    this.layoutClose = layoutClose;
    this.layoutPayInfo = layoutPayInfo;
    this.layoutWechatPay = layoutWechatPay;
    this.recycleView = recycleView;
    this.recyclerEquityView = recyclerEquityView;
    this.tvAgreeHint = tvAgreeHint;
    this.tvAppPrivacy = tvAppPrivacy;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvMoneyMark = tvMoneyMark;
    this.tvPayMoney = tvPayMoney;
    this.tvPrivacy = tvPrivacy;
    this.tvSureMoney = tvSureMoney;
    this.tvUnlock = tvUnlock;
  }

  /**
   * getPage reads mPage, so an implementation has to store page there for the getter to see it.
   */
  public abstract void setPage(@Nullable VipFragment page);

  @Nullable
  public VipFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view stays detached and gets no parent layout parameters.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, null, false, component);
  }

  /**
   * The cast assumes the binding found for view was made from R.layout.fragment_vip, so view is
   * expected to be that layout's root.
   */
  public static FragmentVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVipBinding)bind(component, view, R.layout.fragment_vip);
  }
}

/*
 * Declares the view handles and bindable GoodInfoWrap of the item_member_detail layout, along with
 * the static factories that create a binding for it. Each inflate and bind overload reaches
 * ViewDataBinding.inflateInternal or bind with R.layout.item_member_detail. The overloads without
 * a component supply DataBindingUtil.getDefaultComponent(). Views are fixed at construction, and
 * setViewModel is left to a subclass that stores the value getViewModel returns.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.welsalia.common.data.bean.GoodInfoWrap;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public abstract class ItemMemberDetailBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout itemVipPay;

  @NonNull
  public final TextView tvCostPrice;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberPrice;

  /**
   * Null until a subclass's setViewModel stores a value. getViewModel returns it unchanged.
   */
  @Bindable
  protected GoodInfoWrap mViewModel;

  /**
   * _localFieldCount goes to the base class as the number of fields it observes. The four views
   * are stored once and never reassigned.
   */
  protected ItemMemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundLinearLayout itemVipPay, TextView tvCostPrice, TextView tvMemberName,
      TextView tvMemberPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemVipPay = itemVipPay;
    this.tvCostPrice = tvCostPrice;
    this.tvMemberName = tvMemberName;
    this.tvMemberPrice = tvMemberPrice;
  }

  public abstract void setViewModel(@Nullable GoodInfoWrap viewModel);

  @Nullable
  public GoodInfoWrap getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMemberDetailBinding>inflateInternal(inflater, R.layout.item_member_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is left detached.
   */
  @Deprecated
  @NonNull
  public static ItemMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMemberDetailBinding>inflateInternal(inflater, R.layout.item_member_detail, null, false, component);
  }

  public static ItemMemberDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the binding found for view was made from R.layout.item_member_detail.
   */
  @Deprecated
  public static ItemMemberDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMemberDetailBinding)bind(component, view, R.layout.item_member_detail);
  }
}

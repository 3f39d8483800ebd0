/*
 * Declares the binding contract for the item_price layout: four view references and a nullable
 * GoodInfoWrap view model that a subclass stores and binds through setViewModel. Each static
 * inflate or bind overload funnels into a component-taking variant. Those variants hand
 * R.layout.item_price to the ViewDataBinding helpers and cast the result back to this type.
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

public abstract class ItemPriceBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout itemVipPay;

  @NonNull
  public final TextView tvCostPrice;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberPrice;

  /**
   * Written by the subclass setViewModel before it flags a rebind; getViewModel returns it as
   * stored, null included.
   */
  @Bindable
  protected GoodInfoWrap mViewModel;

  /**
   * The views arrive already found and cast by the subclass; _localFieldCount sizes the observer
   * slots the base class keeps.
   */
  protected ItemPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the inflated root is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemPriceBinding>inflateInternal(inflater, R.layout.item_price, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemPriceBinding>inflateInternal(inflater, R.layout.item_price, null, false, component);
  }

  public static ItemPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPriceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_price, using the given component or, through the
    // overload above, the default one.
    return (ItemPriceBinding)bind(component, view, R.layout.item_price);
  }
}

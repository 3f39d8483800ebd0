/*
 * Base type for a membership-plan item. It exposes the root LinearLayout and the name, price and
 * cost views, holds the bound GoodInfoWrap, and lets the generated subclass implement the setter
 * and the bind logic.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One membership plan: its name, price and original price; the picked one is outlined.
 */
public abstract class ItemVipGoodBinding extends ViewDataBinding {
  /**
   * This is the layout's root view itself; the subclass sets its background to show selection.
   */
  @NonNull
  public final android.widget.LinearLayout itemVipGood;

  @NonNull
  public final android.widget.TextView tvGoodName;

  @NonNull
  public final android.widget.TextView tvGoodPrice;

  @NonNull
  public final android.widget.TextView tvGoodCost;

  /**
   * Null until setItemViewModel runs; getItemViewModel returns it as stored.
   */
  @Bindable
  protected com.welsalia.common.data.bean.GoodInfoWrap mItemViewModel;

  protected ItemVipGoodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout itemVipGood,
      android.widget.TextView tvGoodName,
      android.widget.TextView tvGoodPrice,
      android.widget.TextView tvGoodCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemVipGood = itemVipGood;
    this.tvGoodName = tvGoodName;
    this.tvGoodPrice = tvGoodPrice;
    this.tvGoodCost = tvGoodCost;
  }

  public abstract void setItemViewModel(@Nullable com.welsalia.common.data.bean.GoodInfoWrap itemViewModel);

  @Nullable
  public com.welsalia.common.data.bean.GoodInfoWrap getItemViewModel() {
    return mItemViewModel;
  }

}

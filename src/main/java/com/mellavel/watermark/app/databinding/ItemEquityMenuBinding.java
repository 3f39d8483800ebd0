/*
 * Declares the view handles and the bindable ClipInfo of the item_equity_menu layout, plus the
 * static factories that create a binding for it. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_equity_menu, and the shorter
 * overloads supply DataBindingUtil.getDefaultComponent(). setViewModel is left to a subclass,
 * which writes the mViewModel that getViewModel returns.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.model.ClipInfo;

public abstract class ItemEquityMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClip;

  /**
   * Typed as TextView, not ImageView. The subclass writes the clip name into it.
   */
  @NonNull
  public final TextView ivEquityName;

  /**
   * Null until a subclass's setViewModel stores a ClipInfo.
   */
  @Bindable
  protected ClipInfo mViewModel;

  protected ItemEquityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClip, TextView ivEquityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClip = ivClip;
    this.ivEquityName = ivEquityName;
  }

  public abstract void setViewModel(@Nullable ClipInfo viewModel);

  @Nullable
  public ClipInfo getViewModel() {
    return mViewModel;
  }

  /**
   * Passing a parent with attachToRoot false gives the root view that parent's layout parameters
   * without adding it to the parent.
   */
  @NonNull
  public static ItemEquityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEquityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEquityMenuBinding>inflateInternal(inflater, R.layout.item_equity_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEquityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEquityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEquityMenuBinding>inflateInternal(inflater, R.layout.item_equity_menu, null, false, component);
  }

  /**
   * The cast assumes the binding found for view was made from R.layout.item_equity_menu.
   */
  public static ItemEquityMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEquityMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEquityMenuBinding)bind(component, view, R.layout.item_equity_menu);
  }
}

/*
 * Base type for a home-grid tool item. It keeps the icon and name views located in the layout and
 * the bound HomeToolsBean, and leaves setVm to the generated subclass, which stores the bean and
 * schedules a rebind.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.data.bean.HomeToolsBean;

/**
 * One tool of the home grid: its icon and name, from the vm variable.
 */
public abstract class ItemMainToolsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final TextView tvToolName;

  /**
   * Null until setVm runs; getVm returns it unchanged.
   */
  @Bindable
  protected HomeToolsBean mVm;

  protected ItemMainToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivToolIcon, TextView tvToolName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolIcon = ivToolIcon;
    this.tvToolName = tvToolName;
  }

  public abstract void setVm(@Nullable HomeToolsBean vm);

  @Nullable
  public HomeToolsBean getVm() {
    return mVm;
  }
}

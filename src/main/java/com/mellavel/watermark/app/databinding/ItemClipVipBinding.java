/*
 * Base type for the membership-benefit item binding. It holds the two views found in the layout
 * and the bound ClipInfo, and the generated subclass implements the setter that stores the
 * ClipInfo and triggers a rebind.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One benefit of the membership grid: its picture and name, from the itemViewModel variable.
 */
public abstract class ItemClipVipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClip;

  @NonNull
  public final android.widget.TextView tvClipName;

  /**
   * Null until the subclass setter runs; getItemViewModel returns it as stored.
   */
  @Bindable
  protected com.mellavel.watermark.app.data.bean.ClipInfo mItemViewModel;

  protected ItemClipVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClip,
      android.widget.TextView tvClipName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClip = ivClip;
    this.tvClipName = tvClipName;
  }

  /**
   * Implementations must store the value in mItemViewModel, which the getter reads.
   */
  public abstract void setItemViewModel(@Nullable com.mellavel.watermark.app.data.bean.ClipInfo itemViewModel);

  @Nullable
  public com.mellavel.watermark.app.data.bean.ClipInfo getItemViewModel() {
    return mItemViewModel;
  }

}

/*
 * Base type for a local-video list cell. It exposes the thumbnail and duration views found in the
 * layout and holds the bound LocalVideoModel; the generated subclass implements the setter.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_show_content: a device video's thumbnail and length.
 */
public abstract class ItemShowContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivVideoThumb;

  @NonNull
  public final android.widget.TextView tvVideoDuration;

  /**
   * Stays null until setModel runs; getModel returns it without checks.
   */
  @Bindable
  protected com.mellavel.watermark.app.data.bean.LocalVideoModel mModel;

  protected ItemShowContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivVideoThumb,
      android.widget.TextView tvVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoThumb = ivVideoThumb;
    this.tvVideoDuration = tvVideoDuration;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable com.mellavel.watermark.app.data.bean.LocalVideoModel model);

  @Nullable
  public com.mellavel.watermark.app.data.bean.LocalVideoModel getModel() {
    return mModel;
  }

}

package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One saved work: its thumbnail, name and time, with open, save, share, more, delete and the manage-mode check.
 */
public abstract class ItemWorksListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivWorksThumb;

  @NonNull
  public final android.widget.TextView tvWorksName;

  @NonNull
  public final android.widget.TextView tvWorksTime;

  @Bindable
  protected com.mellavel.watermark.app.db.entity.WMFileEntity mViewModel;

  protected ItemWorksListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivWorksThumb,
      android.widget.TextView tvWorksName,
      android.widget.TextView tvWorksTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWorksThumb = ivWorksThumb;
    this.tvWorksName = tvWorksName;
    this.tvWorksTime = tvWorksTime;
  }

  public abstract void setViewModel(@Nullable com.mellavel.watermark.app.db.entity.WMFileEntity viewModel);

  @Nullable
  public com.mellavel.watermark.app.db.entity.WMFileEntity getViewModel() {
    return mViewModel;
  }

}

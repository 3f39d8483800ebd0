/*
 * Fills a video cell from a LocalVideoModel. setModel and invalidateAll mark dirty bits and call
 * requestRebind. When a bit is set and a model is bound, executeBindings loads the thumbnail from
 * the video path and writes the duration formatted by TimeFormatter.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class ItemShowContentBindingImpl extends ItemShowContentBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_video_thumb, 1);
    sViewsWithIds.put(R.id.tv_video_duration, 2);
  }
  /**
   * 0x1 marks a new model and 0x2 a full rebind. invalidateAll overwrites the all-ones start value
   * before any bind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemShowContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemShowContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((com.mellavel.watermark.app.data.bean.LocalVideoModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.mellavel.watermark.app.data.bean.LocalVideoModel model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock lets a setModel made during the bind set 0x1 again, to
      // be handled on the next pass.
      mDirtyFlags = 0;
    }
    final com.mellavel.watermark.app.data.bean.LocalVideoModel model = mModel;
    // A null model writes nothing, so the cell keeps its previous thumbnail and duration.
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      com.mellavel.watermark.app.data.adapter.MainAdapterKt.bindVideoAlbumImage(this.ivVideoThumb, model.getVideoPath());
      // The duration is formatted on every bind that passes the check, whichever bit triggered it.
      this.tvVideoDuration.setText(com.mellavel.watermark.app.util.TimeFormatter.INSTANCE.format(model.getDuration()));
    }
  }
}

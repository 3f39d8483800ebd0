/*
 * Fills one benefit row from a ClipInfo. setItemViewModel and invalidateAll set dirty bits and
 * schedule a rebind. Once a bit is set and the item is non-null, executeBindings writes the image
 * resource and the name into the two views.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class ItemClipVipBindingImpl extends ItemClipVipBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_clip, 1);
    sViewsWithIds.put(R.id.tv_clip_name, 2);
  }
  /**
   * Bit 0x1 marks a new item and 0x2 a full rebind. The constructor's invalidateAll replaces the
   * all-ones start value with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemClipVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemClipVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    if (BR.itemViewModel == variableId) {
      setItemViewModel((com.mellavel.watermark.app.data.bean.ClipInfo) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItemViewModel(@Nullable com.mellavel.watermark.app.data.bean.ClipInfo itemViewModel) {
    this.mItemViewModel = itemViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells any property listeners on this binding that itemViewModel changed, separately from the
    // rebind below.
    notifyPropertyChanged(BR.itemViewModel);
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
      mDirtyFlags = 0;
    }
    com.mellavel.watermark.app.data.bean.ClipInfo item = mItemViewModel;
    // With a null item nothing is written, so the views keep what they last showed. For example,
    // flags 0x1 with a null item clear the bits but leave the old name.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      // A null image skips the call and leaves the previous picture in place.
      if (item.getImage() != null) com.mellavel.watermark.app.data.adapter.MainAdapterKt.bindImageSrcResId(this.ivClip, item.getImage());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClipName, item.getClipName());
    }
  }
}

/*
 * Shows one CustomSpeakerBean. setSpeakerBean and invalidateAll set dirty bits and request a
 * rebind. executeBindings then sets the face image from the icon name, the name text from the
 * speaker description, and the root's background from the selection state.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class ItemSpeakerBindingImpl extends ItemSpeakerBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_speaker_face, 1);
    sViewsWithIds.put(R.id.tv_speaker_name, 2);
  }
  /**
   * 0x1 marks a new bean and 0x2 a full rebind; the 0x3 mask in executeBindings accepts either.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemSpeakerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemSpeakerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    if (BR.speakerBean == variableId) {
      setSpeakerBean((com.mellavel.watermark.app.data.bean.CustomSpeakerBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setSpeakerBean(@Nullable com.mellavel.watermark.app.data.bean.CustomSpeakerBean speakerBean) {
    this.mSpeakerBean = speakerBean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.speakerBean);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered (the local field count is 0), so a change to the bean's
    // isSelected alone marks nothing dirty. The frame updates only after setSpeakerBean or
    // invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final com.mellavel.watermark.app.data.bean.CustomSpeakerBean speakerBean = mSpeakerBean;
    // A null bean leaves the face, the name and the background as they were.
    if ((dirtyFlags & 0x3L) != 0 && speakerBean != null) {
      com.mellavel.watermark.app.data.adapter.MainAdapterKt.showNameThumbImg(this.ivSpeakerFace, speakerBean.getIconName());
      this.tvSpeakerName.setText(speakerBean.getSpeakerDesc());
      // The background is set on every pass: the frame drawable for a selected bean, the normal
      // one otherwise, so unselecting also repaints.
      getRoot().setBackgroundResource(speakerBean.isSelected() ? R.drawable.shape_good_selected : R.drawable.shape_good_normal);
    }
  }
}

package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class ItemWorksListBindingImpl extends ItemWorksListBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_works_thumb, 1);
    sViewsWithIds.put(R.id.tv_works_name, 2);
    sViewsWithIds.put(R.id.tv_works_time, 3);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemWorksListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemWorksListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]);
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
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.db.entity.WMFileEntity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.db.entity.WMFileEntity viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
    com.mellavel.watermark.app.db.entity.WMFileEntity item = mViewModel;
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      com.mellavel.watermark.app.data.adapter.MainAdapterKt.bindThumbImage(this.ivWorksThumb, item);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorksName, item.getName());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorksTime, item.getTime());
    }
  }
}

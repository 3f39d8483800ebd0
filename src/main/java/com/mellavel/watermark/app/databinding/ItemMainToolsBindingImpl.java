/*
 * Shows one HomeToolsBean in a tool cell. setVm stores the bean, marks it dirty, notifies property
 * listeners and requests a rebind. When a bit is set and the bean is non-null, executeBindings
 * then copies the icon resource and the name into the views.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.adapter.MainAdapterKt;
import com.mellavel.watermark.app.data.bean.HomeToolsBean;

public class ItemMainToolsBindingImpl extends ItemMainToolsBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_tool_icon, 1);
    sViewsWithIds.put(R.id.tv_tool_name, 2);
  }
  /**
   * setVm sets 0x1 and invalidateAll sets 0x2; executeBindings acts on either through the 0x3
   * mask.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemMainToolsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root at 0, the icon at 1 and the name at 2, as listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemMainToolsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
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
    if (BR.vm == variableId) {
      setVm((HomeToolsBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable HomeToolsBean vm) {
    this.mVm = vm;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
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
    HomeToolsBean vm = mVm;
    // A null bean leaves both views as they were, so a reused cell shows its old icon and name
    // until a non-null bean arrives.
    if ((dirtyFlags & 0x3L) != 0 && vm != null) {
      // A null resource id skips the icon write instead of passing null to bindImageSrcResId.
      if (vm.getResId() != null) MainAdapterKt.bindImageSrcResId(this.ivToolIcon, vm.getResId());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvToolName, vm.getName());
    }
  }
}

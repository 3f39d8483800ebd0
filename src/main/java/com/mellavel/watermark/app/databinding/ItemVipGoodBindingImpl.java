/*
 * Shows one GoodInfoWrap and follows its selection. Besides the setter and invalidateAll, it
 * watches the wrap's select observable through local field 0, so a selection change alone
 * schedules a rebind. executeBindings keeps item-only work (texts and prices) apart from
 * selection-dependent work (the root's background).
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class ItemVipGoodBindingImpl extends ItemVipGoodBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_good_name, 1);
    sViewsWithIds.put(R.id.tv_good_price, 2);
    sViewsWithIds.put(R.id.tv_good_cost, 3);
  }
  /**
   * 0x1 means select changed, 0x2 a new item and 0x4 a full rebind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemVipGoodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemVipGoodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the local field count, for the single observable in slot 0. bindings[0] is the root and
    // also serves as itemVipGood.
    super(bindingComponent, root, 1
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
      setItemViewModel((com.welsalia.common.data.bean.GoodInfoWrap) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItemViewModel(@Nullable com.welsalia.common.data.bean.GoodInfoWrap itemViewModel) {
    this.mItemViewModel = itemViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.itemViewModel);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the select observable; marking 0x1 and returning true makes data binding schedule
    // a rebind.
    if (localFieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.welsalia.common.data.bean.GoodInfoWrap item = mItemViewModel;
    boolean selected = false;
    if ((dirtyFlags & 0x7L) != 0 && item != null) {
      // updateRegistration moves the slot 0 listener to this item's select, so a previously bound
      // item's flag stops driving this row.
      updateRegistration(0, item.getSelect());
      selected = item.getSelect().get();
    }
    // 0x6 skips select-only changes: with flags 0x1, 0x1 & 0x6 is 0, so the texts and prices stay,
    // while 0x1 & 0x7 still repaints the background.
    if ((dirtyFlags & 0x6L) != 0 && item != null) {
      com.welsalia.common.data.bean.GoodInfo good = item.getGoodInfo();
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodName, good.getName());
      com.mellavel.watermark.app.data.adapter.MainAdapterKt.bindGoodPayPrice(this.tvGoodPrice, good, null, true);
      com.mellavel.watermark.app.data.adapter.MainAdapterKt.bindGoodPayPrice(this.tvGoodCost, good, null, false);
      // ORing in a flag that is already set leaves it unchanged, so repeated binds give the same
      // paint flags.
      this.tvGoodCost.setPaintFlags(this.tvGoodCost.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
    }
    // With a null item, selected stays false and the normal background is drawn.
    if ((dirtyFlags & 0x7L) != 0) {
      this.itemVipGood.setBackgroundResource(selected ? R.drawable.shape_good_selected : R.drawable.shape_good_normal);
    }
  }
}

/*
 * Binds the works layout, whose views are all reached through ids and which has no expressions.
 * The constructor maps six views and schedules one bind, the page and view-model setters only
 * store their references, and executeBindings does nothing but clear the dirty flags.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class FragmentWorksBindingImpl extends FragmentWorksBinding {

  /**
   * Each id maps to the slot whose view the private constructor casts. Slot 0 is the root, so a
   * layout view of another type would fail the cast at construction.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_delete, 1);
    sViewsWithIds.put(R.id.iv_delete, 2);
    sViewsWithIds.put(R.id.ll_works, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.tv_manager_state, 5);
    sViewsWithIds.put(R.id.vp_content, 6);
  }
  /**
   * Only 0x1 is ever set, by invalidateAll, and it keeps hasPendingBindings true until the first
   * executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentWorksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[3]
      , (com.google.android.material.tabs.TabLayout) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (androidx.viewpager.widget.ViewPager) bindings[6]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    if (BR.page == variableId) {
      setPage((com.mellavel.watermark.app.module.works.WorksFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.works.WorksViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.works.WorksFragment Page) {
    // Neither setter marks the binding dirty or schedules a rebind; executeBindings reads neither
    // variable.
    this.mPage = Page;
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.works.WorksViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole bind, and it is what turns hasPendingBindings false.
      mDirtyFlags = 0;
    }
  }
}

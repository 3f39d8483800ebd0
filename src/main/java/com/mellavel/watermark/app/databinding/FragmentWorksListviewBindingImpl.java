/*
 * Binds the works list layout. A three-entry id map sends the state container, refresh layout and
 * recycler view to array slots 1 to 3, and the root FrameLayout fills slot 0. The constructor
 * reorders those slots into the parent's parameter list. A dirty-flag field reports pending work
 * until executeBindings clears it. The page and view model are stored without marking any flag,
 * and no view reads them.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class FragmentWorksListviewBindingImpl extends FragmentWorksListviewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_page_state_container, 1);
    sViewsWithIds.put(R.id.refresh_layout_view, 2);
    // The recycler view takes slot 3 while the refresh layout takes 2, so the casts below pick by
    // slot, not by field order.
    sViewsWithIds.put(R.id.recycler_view, 3);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public FragmentWorksListviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the array length: the root plus the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentWorksListviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is container, recycler, refresh, which reads slots 1, 3 and 2 in that order.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Must come last so the queued rebind sees every field already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero mask counts as pending for hasPendingBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Unknown ids leave variableSet false so the caller learns the variable does not belong to
      // this layout.
      if (BR.page == variableId) {
        setPage((com.mellavel.watermark.app.module.works.WorksListFragment) variable);
      }
      else if (BR.viewModel == variableId) {
        setViewModel((com.mellavel.watermark.app.module.works.WorksListViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.works.WorksListFragment Page) {
    // Stores the reference only. It sets no dirty bit and requests no rebind.
    this.mPage = Page;
  }
  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.works.WorksListViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no bound expressions, a pass only resets the flags so hasPendingBindings returns
      // false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

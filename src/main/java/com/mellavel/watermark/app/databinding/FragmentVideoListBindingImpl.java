/*
 * Binds the video list fragment layout. mapBindings gathers the root FrameLayout and four
 * id-mapped views into one array, and the constructor hands the header, page-state container,
 * refresh layout and recycler view to the parent class. A single dirty-flag field tracks pending
 * work. setPage and setViewModel only store the reference, and executeBindings reads neither one,
 * so a rebind just clears the flags.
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

public class FragmentVideoListBindingImpl extends FragmentVideoListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the root
   * view, which has no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.app_page_state_container, 2);
    sViewsWithIds.put(R.id.refresh_layout_view, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public FragmentVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is the array length: the root at index 0 plus the four id-mapped views at indices 1 to
    // 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are passed because this layout observes no fields. The casts pick slots by
    // the id map, not by argument order: index 2 is the state container and index 1 is the header.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[2]
      , (com.mellavel.watermark.app.widget.HeaderLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be found from that view later.
    setRootTag(root);
    // Runs after every view field is assigned, because it queues a rebind that may touch them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings report true until executeBindings resets it
        // to zero.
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
      // Returns false for an id this layout does not declare. A value of the wrong type for a
      // known id fails the cast with ClassCastException.
      if (BR.page == variableId) {
        setPage((com.mellavel.watermark.app.module.home.VideoListFragment) variable);
      }
      else if (BR.viewModel == variableId) {
        setViewModel((com.mellavel.watermark.app.module.home.VideoListViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.home.VideoListFragment Page) {
    // Only stores the reference. It sets no dirty bit and requests no rebind.
    this.mPage = Page;
  }
  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.home.VideoListViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view depends on a variable, so a binding pass consists only of clearing the pending
      // flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

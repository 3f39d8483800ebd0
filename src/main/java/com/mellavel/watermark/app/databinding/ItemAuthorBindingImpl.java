/*
 * Binds one author item to a CustomSpeakerBean. The three views carry no ids, so sViewsWithIds is
 * null and mapBindings finds all three views another way. Bit 0x1 of the dirty mask marks a new
 * view model, and bit 0x2 marks a full invalidation. setViewModel sets its bit and requests a
 * rebind. executeBindings then snapshots the mask, reads the icon name, description and selected
 * flag, picks a background and stroke colour from the selected flag, and pushes all four values to
 * the views. A null view model yields null strings and the unselected colours.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.BR;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import adapter.ViewStyleHelper;

public class ItemAuthorBindingImpl extends ItemAuthorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view ids are mapped, so the root, image and text view are all located without id entries.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final QMUIRoundLinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public ItemAuthorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 is the array length: slot 0 the round layout, slot 1 the image view, slot 2 the text
    // view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, which falls inside the 0x3 mask executeBindings tests, so the next pass
        // refreshes every view.
        mDirtyFlags = 0x2L;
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
      if (BR.viewModel == variableId) {
        setViewModel((com.mellavel.watermark.app.data.bean.CustomSpeakerBean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.data.bean.CustomSpeakerBean ViewModel) {
    // Sets bit 0x1, notifies listeners of the viewModel property, then schedules a pass that
    // applies the new bean.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The mask is read and cleared together under the lock. A setViewModel that arrives during the
    // pass sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Copied to a local so every read in this pass uses the same instance.
    com.mellavel.watermark.app.data.bean.CustomSpeakerBean viewModel = mViewModel;
    // These defaults are what the views receive when the view model is null: no icon name, no
    // text, and the unselected colours.
    java.lang.String viewModelIconName = null;
    java.lang.String viewModelSpeakerDesc = null;
    boolean viewModelSelected = false;
    int viewModelSelectedBackgroundColor = 0;
    int viewModelSelectedStrokeColor = 0;

    // 0x3 covers bit 0x1 from setViewModel and bit 0x2 from invalidateAll. After invalidateAll the
    // mask is 0x2, and 0x2 & 0x3 = 2, so the block runs. The initial all-ones mask also passes
    // this test.
    if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.iconName
                    viewModelIconName = viewModel.getIconName();
                    // read viewModel.speakerDesc
                    viewModelSpeakerDesc = viewModel.getSpeakerDesc();
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                }
        // Marks the chosen selection branch in the local copy only. The field was already cleared
        // above.
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelSelected) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }


                // background color depends on the selection state
        viewModelSelectedBackgroundColor = ((viewModelSelected) ? (android.graphics.Color.parseColor("#EEF0F6")) : (android.graphics.Color.parseColor("#EFF5FD")));
                // border color depends on the selection state
        viewModelSelectedStrokeColor = ((viewModelSelected) ? (android.graphics.Color.parseColor("#006EFE")) : (android.graphics.Color.parseColor("#EEF0F6")));
    }
    // Only runs when a bit in 0x3 is set. When selected, the round layout gets the first colour of
    // each pair, and otherwise the second.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewStyleHelper.setBackground(this.mboundView0, viewModelSelectedBackgroundColor);
        ViewStyleHelper.setStrokeColor(this.mboundView0, viewModelSelectedStrokeColor);
        // Passes the icon name to the image loader in MainAdapterKt. Any null handling happens in
        // that adapter.
        com.mellavel.watermark.app.data.adapter.MainAdapterKt.showNameThumbImg(this.mboundView1, viewModelIconName);
        // The text view shows the speaker description, and a null description is passed through
        // unchanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSpeakerDesc);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Shows a ClipInfo in the item_equity_menu row: its name in ivEquityName and its image resource in
 * ivClip. Setting the view model or invalidating sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then reads the ClipInfo once and writes both views. No field is observed, so
 * later changes inside a ClipInfo appear only after setViewModel or invalidateAll is called again.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;

public class ItemEquityMenuBindingImpl extends ItemEquityMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // ivClip is found by id at slot 2. Slots 0 and 1, the root and ivEquityName, are the views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.iv_clip, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * 0x1 means view model set and 0x2 means full rebind. Starting at -1 keeps hasPendingBindings
     * true until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemEquityMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemEquityMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.ivEquityName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the one id, the same one sent by notifyPropertyChanged. Any other id returns
        // false.
        if (com.mellavel.watermark.app.BR.viewModel == variableId) {
            setViewModel((com.mellavel.watermark.app.model.ClipInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.mellavel.watermark.app.model.ClipInfo ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.mellavel.watermark.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a setViewModel call made during this pass set a
        // new bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelClipName = null;
        com.mellavel.watermark.app.model.ClipInfo ViewModel = mViewModel;

        // Mask 0x3 covers both bits, so a new view model and a full rebind take the same path.
        if ((dirtyFlags & 0x3l) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.clipName
                    viewModelClipName = ViewModel.getClipName();
                }
        }
        if ((dirtyFlags & 0x3l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivEquityName, viewModelClipName);
            // With a null ClipInfo the name is set to null but ivClip keeps the image it already
            // showed. getClipSrc is passed to setImageResource as a resource id.
            if (ViewModel != null) this.ivClip.setImageResource(ViewModel.getClipSrc());
        }
    }
    }

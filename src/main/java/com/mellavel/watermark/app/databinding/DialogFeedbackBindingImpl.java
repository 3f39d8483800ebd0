/*
 * Connects three click listeners to the feedback dialog's three text buttons through a bitmask of
 * pending changes. Each setter stores its listener, ORs in its own bit and asks for a rebind.
 * executeBindings later takes and clears the mask under the lock, then reattaches only the
 * listeners whose bit, or the invalidate-all bit 0x8, is set. The constructor resolves the views
 * from the inflated root and ends with invalidateAll, so the first pass installs all three
 * listeners.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.BR;

public class DialogFeedbackBindingImpl extends DialogFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, mapBindings fills all four slots from the layout's view tags: slot 0
        // is the root FrameLayout, and slots 3, 2 and 1 are handed to the superclass as the
        // cancel, complaint and report buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that mapBindings read to locate each view.
        this.mboundView0.setTag(null);
        this.tvBtnCancel.setTag(null);
        this.tvBtnComplaint.setTag(null);
        this.tvBtnReport.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The whole mask is replaced with 0x8 instead of OR-ing into it. Since 0x8 is part
                // of every mask tested in executeBindings (0xa, 0x9, 0xc), this alone marks all
                // three listeners stale.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including a bit left by a setter
            // since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id that matches none of the three listeners returns false, telling the caller this
        // layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.onClickComplaintListener == variableId) {
            setOnClickComplaintListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.onClickCloseListener == variableId) {
            setOnClickCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.onClickReportistener == variableId) {
            setOnClickReportistener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickCloseListener(@Nullable android.view.View.OnClickListener OnClickCloseListener) {
        // The field is written before the bit is set under the lock. executeBindings reads the
        // fields only after taking the mask under the same lock, so once it sees the bit it also
        // sees the new listener.
        this.mOnClickCloseListener = OnClickCloseListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickCloseListener);
        super.requestRebind();
    }
    @Override
    public void setOnClickComplaintListener(@Nullable android.view.View.OnClickListener OnClickComplaintListener) {
        this.mOnClickComplaintListener = OnClickComplaintListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onClickComplaintListener);
        super.requestRebind();
    }
    @Override
    public void setOnClickReportistener(@Nullable android.view.View.OnClickListener OnClickReportistener) {
        this.mOnClickReportistener = OnClickReportistener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickReportistener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass gets 0 local fields), so a change
        // notification never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshotting and zeroing the mask in one locked step means a setter called during
            // this pass sets a fresh bit and gets its own later rebind.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickComplaintListener = mOnClickComplaintListener;
        android.view.View.OnClickListener onClickCloseListener = mOnClickCloseListener;
        android.view.View.OnClickListener onClickReportistener = mOnClickReportistener;
        // Example: after only setOnClickCloseListener the mask is 0x2. 0x2 & 0xa is nonzero, so
        // the cancel button is updated, while 0x2 & 0x9 and 0x2 & 0xc are zero and the other
        // buttons keep their listeners. A null listener is applied as is.
        if ((dirtyFlags & 0xaL) != 0) {
            this.tvBtnCancel.setOnClickListener(onClickCloseListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.tvBtnComplaint.setOnClickListener(onClickComplaintListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvBtnReport.setOnClickListener(onClickReportistener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickComplaintListener
        flag 1 (0x2L): onClickCloseListener
        flag 2 (0x4L): onClickReportistener
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}

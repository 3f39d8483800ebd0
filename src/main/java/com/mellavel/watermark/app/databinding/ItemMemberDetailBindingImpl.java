/*
 * Binds a member-detail item whose only data-driven output is the background and stroke colour of
 * itemVipPay. The colours depend on whether the GoodInfoWrap select flag is on. setViewModel and
 * changes to the select observable each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, re-points the observer at the
 * current flag and paints itemVipPay. The three text views are located by id but are never written
 * by this class.
 */
package com.mellavel.watermark.app.databinding;

import com.mellavel.watermark.app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellavel.watermark.app.R;

import adapter.ViewStyleHelper;

public class ItemMemberDetailBindingImpl extends ItemMemberDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the name, member price and cost price view ids to slots 1 to 3 of the bindings
        // array so mapBindings finds them by id; slot 0 is left for itemVipPay.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_member_name, 1);
        sViewsWithIds.put(R.id.tv_member_price, 2);
        sViewsWithIds.put(R.id.tv_cost_price, 3);
    }

    public ItemMemberDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots, itemVipPay plus the three ids above; the 1 passed to super is
        // the number of observed local fields, here only the select observable.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMemberDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the lookup tag happens before invalidateAll queues the first full pass.
        this.itemVipPay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones initial value with the single
                // full-rebind bit; executeBindings reacts the same to any of bits 0x1, 0x2 and
                // 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the moment any flag is set until executeBindings zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id of the viewModel variable. Any other id returns false, meaning it was not
        // handled here.
        if (BR.viewModel == variableId) {
            setViewModel((com.welsalia.common.data.bean.GoodInfoWrap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welsalia.common.data.bean.GoodInfoWrap ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model; the listener on its select flag is moved later in
            // executeBindings, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelect((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelect(androidx.databinding.ObservableBoolean ViewModelSelect, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports when set, so only that
        // marks bit 0x1 and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change arriving mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSelectStrokeColor = 0;
        int viewModelSelectBackgroundColor = 0;
        com.welsalia.common.data.bean.GoodInfoWrap viewModel = mViewModel;
        boolean viewModelSelectGet = false;
        androidx.databinding.ObservableBoolean viewModelSelect = null;

        // Example: setViewModel leaves 0x2 and 0x2 & 0x7 = 2, so colours are recomputed even when
        // the new view model is null, which yields the unselected pair.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.select
                    viewModelSelect = viewModel.getSelect();
                }
                // Moves slot 0's listener to the current select observable, or to none when the
                // view model or its flag is null, so later set calls reach onFieldChange.
                updateRegistration(0, viewModelSelect);


                if (viewModelSelect != null) {
                    // read ViewModel.select.get()
                    viewModelSelectGet = viewModelSelect.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSelectGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // selected items get a highlighted stroke and background
                viewModelSelectStrokeColor = android.graphics.Color.parseColor(viewModelSelectGet ? "#FFFFB600" : "#FFF7F7F7");
                viewModelSelectBackgroundColor = android.graphics.Color.parseColor(viewModelSelectGet ? "#FFFFF5EC" : "#FFF7F7F7");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewStyleHelper.setBackground(this.itemVipPay, viewModelSelectBackgroundColor);
            ViewStyleHelper.setStrokeColor(this.itemVipPay, viewModelSelectStrokeColor);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a price item. The root itemVipPay is coloured by the view model's select flag. The three
 * text views show the GoodInfo name and the original and real prices, each prefixed with a
 * currency sign. Bits in mDirtyFlags decide what a pass redoes: 0x1 when the select observable
 * fires, 0x2 when setViewModel runs, 0x4 on invalidateAll. Colours follow all three bits, texts
 * only 0x2 and 0x4, and the cost-price strike-through only 0x4, so toggling selection repaints
 * without resetting text.
 */
package com.mellavel.watermark.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.ViewStyleHelper;

public class ItemPriceBindingImpl extends ItemPriceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all four views through their layout tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order must match the parent constructor: slot 3 is the cost price, 1 the name, 2
        // the member price.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.itemVipPay.setTag(null);
        this.tvCostPrice.setTag(null);
        this.tvMemberName.setTag(null);
        this.tvMemberPrice.setTag(null);
        setRootTag(root);
        // Queues the first pass with bit 0x4, which is also the only route to the strike-through
        // below.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false.
        if (com.mellavel.watermark.app.BR.viewModel == variableId) {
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
        // Bit 0x2 triggers both the colour and the text branches of executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.mellavel.watermark.app.BR.viewModel);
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
        synchronized(this) {
            // Taking and zeroing the flags together keeps a select change that arrives during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welsalia.common.data.bean.GoodInfo viewModelGoodInfo = null;
        java.lang.String viewModelGoodInfoName = null;
        double viewModelGoodInfoRealPrice = 0.0;
        java.lang.String viewModelGoodInfoGetRealPriceJavaLangString = null;
        java.lang.Object viewModelGoodInfoOriginalPrice = null;
        java.lang.String viewModelGoodInfoOriginalPriceString = null;
        int viewModelSelectStrokeColor = 0;
        int viewModelSelectBackgroundColor = 0;
        com.welsalia.common.data.bean.GoodInfoWrap viewModel = mViewModel;
        boolean viewModelSelectGet = false;
        androidx.databinding.ObservableBoolean viewModelSelect = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.select
                    viewModelSelect = viewModel.getSelect();
                }
                // Re-points observer slot 0 at the current select observable, or at none when it
                // or the view model is null.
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


                // selected items get a highlighted background and stroke
                viewModelSelectBackgroundColor = android.graphics.Color.parseColor(viewModelSelectGet ? "#FFFFF5EC" : "#FFF7F7F7");
                viewModelSelectStrokeColor = android.graphics.Color.parseColor(viewModelSelectGet ? "#FFFFB600" : "#FFF7F7F7");
        }
        // Example: the select observable fires, leaving only 0x1; 0x1 & 0x6 = 0, so the GoodInfo
        // reads and text updates are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.goodInfo
                    viewModelGoodInfo = viewModel.getGoodInfo();
                }


                // With no view model or GoodInfo the defaults stay: original price null and real
                // price 0.0. The texts then read the sign followed by null and by 0.0, and the
                // name is null.
                if (viewModelGoodInfo != null) {
                    // read ViewModel.goodInfo.getOriginalPrice()
                    viewModelGoodInfoOriginalPrice = viewModelGoodInfo.getOriginalPrice();
                    // read ViewModel.goodInfo.getName()
                    viewModelGoodInfoName = viewModelGoodInfo.getName();
                    // read ViewModel.goodInfo.getRealPrice()
                    viewModelGoodInfoRealPrice = viewModelGoodInfo.getRealPrice();
                }


                // prices are shown with a yuan sign in front
                viewModelGoodInfoOriginalPriceString = "\u00a5" + viewModelGoodInfoOriginalPrice;
                // Plain concatenation of a double: a real price of 12.5 shows as the sign then
                // 12.5, and 10 shows as 10.0, with no rounding or fixed decimals.
                viewModelGoodInfoGetRealPriceJavaLangString = "\u00a5" + viewModelGoodInfoRealPrice;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewStyleHelper.setBackground(this.itemVipPay, viewModelSelectBackgroundColor);
            ViewStyleHelper.setStrokeColor(this.itemVipPay, viewModelSelectStrokeColor);
        }
        // All three texts are pushed in the same pass, so they always come from the same GoodInfo.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCostPrice, viewModelGoodInfoOriginalPriceString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberName, viewModelGoodInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberPrice, viewModelGoodInfoGetRealPriceJavaLangString);
        }
        // This flag does not depend on data, so it is applied only on full rebinds, the first pass
        // included.
        if ((dirtyFlags & 0x4L) != 0) {

            // strike through the original price
            ViewStyleHelper.setPaintFlags(this.tvCostPrice, android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

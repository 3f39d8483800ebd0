/*
 * Binds the sign alert dialog. Three listeners go to the close image, a details text view and
 * tvOne, while tvOne's background, text and clickability follow the sign value of the
 * WaterMarkNumModel in the view model's waterMarkNum LiveData. Setters and the LiveData observer
 * set bits in a shared mask and ask for a rebind; executeBindings snapshots and clears the mask,
 * then recomputes only the views whose masks intersect it. The LiveData is watched through local
 * field slot 0 and re-registered on each pass that touches the view model, so a replaced view
 * model or LiveData is followed.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogSignAlertBindingImpl extends DialogSignAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public DialogSignAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, all four slots come from view tags: root FrameLayout at 0, tvOne at 1,
        // the details text at 2 and the close image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogSignAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which executeBindings fills with waterMarkNum.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvOne.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask executeBindings tests (0x39, 0x31, 0x24, 0x22), so
                // setting only this bit forces every view to be recomputed.
                mDirtyFlags = 0x20L;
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
        // Each numeric id here is the same one the matching setter passes to
        // notifyPropertyChanged; any other id returns false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setIvDialogClose((android.view.View.OnClickListener) variable);
        }
        else if (20 == variableId) {
            setTvLookMemberDetails((android.view.View.OnClickListener) variable);
        }
        else if (19 == variableId) {
            setTvLookFreeNumber((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setViewModel((com.mellavel.watermark.app.module.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIvDialogClose(@Nullable android.view.View.OnClickListener IvDialogClose) {
        this.mIvDialogClose = IvDialogClose;
        synchronized(this) {
            // Each setter stores its value, ORs in its own bit and schedules a rebind; several
            // calls before the next pass merge into one executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTvLookMemberDetails(@Nullable android.view.View.OnClickListener TvLookMemberDetails) {
        this.mTvLookMemberDetails = TvLookMemberDetails;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTvLookFreeNumber(@Nullable android.view.View.OnClickListener TvLookFreeNumber) {
        this.mTvLookFreeNumber = TvLookFreeNumber;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.mellavel.watermark.app.module.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies inside both 0x39 and 0x31, so a new view model makes the next pass re-read
            // and re-observe its LiveData and fully refresh tvOne.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; notifications for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOWaterMarkNumModel((androidx.lifecycle.MutableLiveData<com.mellavel.watermark.app.data.bean.WaterMarkNumModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOWaterMarkNumModel(androidx.lifecycle.MutableLiveData<com.mellavel.watermark.app.data.bean.WaterMarkNumModel> ViewModelOWaterMarkNumModel, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == 0) {
            // A LiveData update always arrives with fieldId 0, so every new value sets 0x1.
            // Returning true makes the binding schedule a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        android.view.View.OnClickListener ivDialogClose = mIvDialogClose;
        android.view.View.OnClickListener tvLookMemberDetails = mTvLookMemberDetails;
        android.view.View.OnClickListener tvLookFreeNumber = mTvLookFreeNumber;
        com.mellavel.watermark.app.module.home.HomeViewModel viewModel = mViewModel;
        // These defaults are what apply when the chain below is broken: sign stays false, so tvOne
        // shows the false-case text and background and stays clickable.
        android.graphics.drawable.Drawable tvOneAndroidDrawableCaseViewModelWaterMarkNumSignJavaLangObjectNull = null;
        boolean viewModelWaterMarkNumSignViewModelWaterMarkNumSignViewINVISIBLEViewVISIBLE = false;
        com.mellavel.watermark.app.data.bean.WaterMarkNumModel viewModelWaterMarkNum = null;
        java.lang.String tvOneAndroidStringViewModelWaterMarkNumSignIntent = null;
        boolean viewModelWaterMarkNumSign = false;
        androidx.lifecycle.MutableLiveData<com.mellavel.watermark.app.data.bean.WaterMarkNumModel> viewModelWaterMarkNum1 = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x39 combines the LiveData, free-number listener, view model and invalidate-all bits.
        // Each link of viewModel, waterMarkNum, value and sign is null-checked, so a missing view
        // model, LiveData or value all leave sign false.
        if ((dirtyFlags & 0x39L) != 0) {



                if (viewModel != null) {
                    // read viewModel.waterMarkNum
                    viewModelWaterMarkNum1 = viewModel.waterMarkNum;
                }
                // Registering in slot 0 replaces any earlier observation, and passing null drops
                // it. Updates reach onFieldChange only while a lifecycle owner is set on the
                // binding.
                updateLiveDataRegistration(0, viewModelWaterMarkNum1);


                if (viewModelWaterMarkNum1 != null) {
                    // read viewModel.waterMarkNum.getValue()
                    viewModelWaterMarkNum = viewModelWaterMarkNum1.getValue();
                }


                if (viewModelWaterMarkNum != null) {
                    // read viewModel.waterMarkNum.getValue().sign
                    viewModelWaterMarkNumSign = viewModelWaterMarkNum.getSign();
                }


                if ((dirtyFlags & 0x31L) != 0) {
                    if(viewModelWaterMarkNumSign) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
            // read !viewModel.waterMarkNum.getValue().sign
            viewModelWaterMarkNumSignViewModelWaterMarkNumSignViewINVISIBLEViewVISIBLE = !viewModelWaterMarkNumSign;
            if ((dirtyFlags & 0x31L) != 0) {
                // AppCompatResources resolves the drawable against tvOne's context: the first
                // resource when sign is true, the second otherwise, including when no view model
                // is set.
                tvOneAndroidDrawableCaseViewModelWaterMarkNumSignJavaLangObjectNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvOne.getContext(), viewModelWaterMarkNumSign ? 2131232447 : 2131232443);
            }
            // The text follows the same choice: the first string when sign is true, the second
            // when it is false or unknown.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.waterMarkNum.getValue().sign ? "明日再来" : "立即领取"
                tvOneAndroidStringViewModelWaterMarkNumSignIntent = viewModelWaterMarkNumSign ? "明日再来" : "立即领取";
            }
        }
        // ViewBindingAdapter.setClickListener sets the listener and then applies the clickable
        // flag, so tvOne stays unclickable while sign is true even though it has a listener.
        // Example: after only setTvLookFreeNumber the mask is 0x8. 0x8 & 0x39 is nonzero, so this
        // call runs with sign re-read, but 0x8 & 0x31 is zero, so the background and text are
        // kept.
        if ((dirtyFlags & 0x39L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setClickListener(this.tvOne, tvLookFreeNumber, viewModelWaterMarkNumSignViewModelWaterMarkNumSignViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // 0x24 covers the details listener bit and invalidate-all.
            this.mboundView2.setOnClickListener(tvLookMemberDetails);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // 0x22 covers the close listener bit and invalidate-all.
            this.mboundView3.setOnClickListener(ivDialogClose);
        }
        // 0x31 leaves out 0x8 because background and text depend only on the view model and its
        // LiveData, not on the free-number listener.
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvOne, tvOneAndroidDrawableCaseViewModelWaterMarkNumSignJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOne, tvOneAndroidStringViewModelWaterMarkNumSignIntent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.waterMarkNum
        flag 1 (0x2L): ivDialogClose
        flag 2 (0x4L): tvLookMemberDetails
        flag 3 (0x8L): tvLookFreeNumber
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        flags 6 (0x40L) and 8 (0x100L): sign is false
        flags 7 (0x80L) and 9 (0x200L): sign is true
    flag mapping end*/
}

/*
 * Typed handle for the sign alert dialog layout, holding three click listeners, a HomeViewModel
 * and the tvOne text view. The listener and view-model fields are @Bindable and protected so the
 * subclass setters can write them and raise change notifications. The getters here only return the
 * stored values, which stay null until set. The inflate overloads pass dialog_sign_alert to
 * inflateInternal, using the default component when none is given, and bind casts the binding of
 * an existing view of that layout.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.HomeViewModel;

public abstract class DialogSignAlertBinding extends ViewDataBinding {
    /**
     * Code outside the binding should go through the abstract setters; assigning these fields
     * directly would skip the dirty bit and rebind request, leaving the views stale.
     */
    @Bindable
    protected View.OnClickListener mIvDialogClose;
    @Bindable
    protected View.OnClickListener mTvLookMemberDetails;
    @Bindable
    protected View.OnClickListener mTvLookFreeNumber;
    @Bindable
    protected HomeViewModel mViewModel;
    @NonNull
    public final TextView tvOne;

    /**
     * _localFieldCount is the number of observable slots; the subclass passes 1 for the LiveData
     * it watches through the view model.
     */
    public DialogSignAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOne) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOne = tvOne;
    }

    @NonNull
    public static DialogSignAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSignAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSignAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached and must be
        // added to a dialog by the caller.
        return ViewDataBinding.<DialogSignAlertBinding>inflateInternal(inflater, R.layout.dialog_sign_alert, null, false, component);
    }

    @NonNull
    @Deprecated
    public static DialogSignAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSignAlertBinding>inflateInternal(inflater, R.layout.dialog_sign_alert, root, attachToRoot, component);
    }

    public static DialogSignAlertBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSignAlertBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogSignAlertBinding)bind(component, view, R.layout.dialog_sign_alert);
    }

    /**
     * Each setter is implemented by the subclass so that storing a value also marks its views
     * dirty and schedules a rebind.
     */
    public abstract void setIvDialogClose(@Nullable View.OnClickListener ivDialogClose);

    @Nullable
    public View.OnClickListener getIvDialogClose() {
        return mIvDialogClose;
    }

    public abstract void setTvLookMemberDetails(@Nullable View.OnClickListener tvLookMemberDetails);

    @Nullable
    public View.OnClickListener getTvLookMemberDetails() {
        return mTvLookMemberDetails;
    }

    public abstract void setTvLookFreeNumber(@Nullable View.OnClickListener tvLookFreeNumber);

    @Nullable
    public View.OnClickListener getTvLookFreeNumber() {
        return mTvLookFreeNumber;
    }

    /**
     * The view model's waterMarkNum LiveData decides tvOne's text, background and clickability in
     * the subclass, so setting it can change all three.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}

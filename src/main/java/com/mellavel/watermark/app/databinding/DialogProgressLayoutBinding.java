/*
 * Typed handle for the progress dialog layout, with the same three views as the loading handle
 * (progress image, root LinearLayout, message text) but bound to dialog_progress_layout. The
 * overloads without a component use DataBindingUtil's default and funnel into inflateInternal with
 * this layout id. The one-argument inflate creates a detached tree with no parent. bind wraps a
 * view already inflated from the layout, and a subclass passes in the resolved views through the
 * constructor.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;

public abstract class DialogProgressLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final LinearLayout parent;
    @NonNull
    public final TextView tvLoadingMsg;

    /**
     * _localFieldCount tells the superclass how many observable slots the subclass needs. The view
     * fields are final and set once.
     */
    public DialogProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivProgress, LinearLayout parent, TextView tvLoadingMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProgress = ivProgress;
        this.parent = parent;
        this.tvLoadingMsg = tvLoadingMsg;
    }

    @NonNull
    public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false for attachToRoot leaves the returned root unattached, so
        // the caller places it in a dialog or container.
        return ViewDataBinding.<DialogProgressLayoutBinding>inflateInternal(inflater, R.layout.dialog_progress_layout, null, false, component);
    }

    @NonNull
    @Deprecated
    public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogProgressLayoutBinding>inflateInternal(inflater, R.layout.dialog_progress_layout, root, attachToRoot, component);
    }

    public static DialogProgressLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's binding was created for dialog_progress_layout; a
        // view from any other layout fails here.
        return (DialogProgressLayoutBinding)bind(component, view, R.layout.dialog_progress_layout);
    }
}

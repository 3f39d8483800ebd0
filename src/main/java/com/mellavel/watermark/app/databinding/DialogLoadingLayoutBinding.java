/*
 * Typed handle for the loading dialog layout, exposing its progress image, root LinearLayout and
 * message text view. The inflate overloads without a component argument fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads, which call inflateInternal with
 * dialog_loading_layout. The one-argument form inflates with no parent and without attaching. bind
 * wraps a view already inflated from this layout, and a subclass supplies the three view
 * references through the constructor.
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

public abstract class DialogLoadingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final LinearLayout parent;
    @NonNull
    public final TextView tvLoadingMsg;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The view references
     * are final and assigned once here.
     */
    public DialogLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivProgress, LinearLayout parent, TextView tvLoadingMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProgress = ivProgress;
        this.parent = parent;
        this.tvLoadingMsg = tvLoadingMsg;
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view tree, so the caller must
        // add the root to a window or container itself.
        return ViewDataBinding.<DialogLoadingLayoutBinding>inflateInternal(inflater, R.layout.dialog_loading_layout, null, false, component);
    }

    @NonNull
    @Deprecated
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLoadingLayoutBinding>inflateInternal(inflater, R.layout.dialog_loading_layout, root, attachToRoot, component);
    }

    public static DialogLoadingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogLoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for the view was built for dialog_loading_layout; a
        // view from another layout would fail here.
        return (DialogLoadingLayoutBinding)bind(component, view, R.layout.dialog_loading_layout);
    }
}

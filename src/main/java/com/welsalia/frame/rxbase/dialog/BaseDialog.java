/*
 * Base for dialogs whose subclass names a layout and wires its views, while the framing is set
 * through chained setters before show. onCreateView drops the title bar, inflates setUpLayoutId()
 * and passes its views to convertView inside a ViewHolder. onStart then clears the window
 * background, dims behind it by half, puts it at the bottom or centre, sets its width to the
 * screen width minus the margin on each side, applies an animation style if one is set, and sets
 * the cancelable flag. The setters only store values, so they act at the next onStart.
 */
package com.welsalia.frame.rxbase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The older screens' dialog: a layout ({@link #setUpLayoutId}) whose views the subclass wires in
 * {@link #convertView}, shown centred or at the bottom, with a side margin in dp and whether a
 * touch outside closes it.
 */
public abstract class BaseDialog extends DialogFragment {
    protected Context mContext;
    /**
     * Kept for subclasses to attach in convertView; the base class itself never reads it.
     */
    protected View.OnClickListener clickListener;
    /**
     * Gap in dp on each side of the window; 0 gives the full screen width.
     */
    private int margin;
    private boolean showBottom;
    /**
     * Passed to setCancelable in onStart; true unless changed.
     */
    private boolean outCancel = true;
    /**
     * A window animation style resource; 0 keeps the window's own animation.
     */
    private int animStyle;

    public abstract int setUpLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here rather than in onStart.
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(setUpLayoutId(), container, false);
        // Runs on every view creation, so a recreated view is wired again through a fresh
        // ViewHolder.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // With no window, this returns before setCancelable, so outCancel is not applied either.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        // Example: margin 16 on a density 3.0 screen 1080 px wide gives side 48 and width 1080 −
        // 96 = 984 px.
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        params.width = getResources().getDisplayMetrics().widthPixels - 2 * side;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) params.windowAnimations = animStyle;
        window.setAttributes(params);
        setCancelable(outCancel);
    }

    public BaseDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * The isAdded check stops the same instance being added twice. The tag is the subclass's
     * simple name, and commitAllowingStateLoss lets show run even after the activity has saved its
     * state.
     */
    public BaseDialog show(FragmentManager manager) {
        if (!isAdded()) {
            manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        }
        return this;
    }
}

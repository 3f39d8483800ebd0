/*
 * Extends the app's header widget to accept the older call forms. The no-argument left and right
 * listeners are wrapped in view click listeners that ignore the View, and setMidText forwards to
 * setTitle.
 */
package com.welsalia.frame.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' header: the app's header with their listener forms and setMidText. */
public class HeaderLayout extends com.mellavel.watermark.app.widget.HeaderLayout {
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLeftImageViewClickListener(OnLeftClickListener listener) {
        setOnLeftImageViewClickListener(v -> listener.onClick());
    }

    public void setOnRightImageViewClickListener(OnRightClickListener listener) {
        setOnRightImageViewClickListener(v -> listener.onClick());
    }

    public void setMidText(String text) {
        setTitle(text);
    }
}

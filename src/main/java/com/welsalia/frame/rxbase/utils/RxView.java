/*
 * Sets one Action1 as the click listener of each given view, skipping null ones and replacing any
 * listener a view had before.
 */
package com.welsalia.frame.rxbase.utils;

import android.view.View;

/** One click handler for several views. */
public final class RxView {
    private RxView() {
    }

    public interface Action1<T> {
        void onClick(T t);
    }

    public static void setOnClickListeners(Action1<View> action, View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(action::onClick);
        }
    }
}

/*
 * Caches the views of one inflated root by id. getView calls findViewById the first time an id is
 * asked for and afterwards serves the view from the SparseArray. A null result reads back as
 * absent, so a missing id is searched again on every call.
 */
package com.welsalia.frame.rxbase.dialog;

import android.util.SparseArray;
import android.view.View;

/** The views of a dialog's layout, looked up once each. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View root;

    public ViewHolder(View root) {
        this.root = root;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}

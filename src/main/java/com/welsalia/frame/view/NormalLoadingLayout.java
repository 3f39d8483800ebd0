/*
 * A FrameLayout that inflates layout_load_progress into itself and keeps its tv_show_progress text
 * for setProgressText. Its only constructor takes a context alone, so it is built in code, not
 * from XML.
 */
package com.welsalia.frame.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welsalia.frame.R;

/** LoadingLayout's loading state: the progress image with a tip under it. */
public class NormalLoadingLayout extends FrameLayout {
    private final TextView progressText;

    public NormalLoadingLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_load_progress, this);
        progressText = findViewById(R.id.tv_show_progress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }
}

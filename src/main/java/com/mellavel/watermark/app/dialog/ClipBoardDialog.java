/*
 * Shows the clipboard-link prompt from dialog_clipboard_layout and hands its analyse and cancel
 * buttons to the click listener that the host sets on BaseDialog.
 */
package com.mellavel.watermark.app.dialog;

import android.os.Bundle;

import com.mellavel.watermark.app.R;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

/**
 *  粘贴板弹窗
 */
public class ClipBoardDialog extends BaseDialog {

    public ClipBoardDialog() {

    }

    public static ClipBoardDialog buildDialog() {
        ClipBoardDialog dialog = new ClipBoardDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_clipboard_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        // HomeFragment tells the two buttons apart by view id, so these ids must match its
        // handler.
        holder.getView(R.id.tv_btn_analysis).setOnClickListener(clickListener);
        holder.getView(R.id.tv_btn_cancel).setOnClickListener(clickListener);
    }
}

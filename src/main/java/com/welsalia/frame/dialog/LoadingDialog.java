package com.welsalia.frame.dialog;

import android.widget.TextView;

import com.mellavel.watermark.app.R;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

/** A waiting dialog with a message, and the progress of a download when one is set. */
public class LoadingDialog extends BaseDialog {
    private String message;
    private TextView messageView;
    private int progress = -1;

    public static LoadingDialog buildDialog(String message) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.message = message;
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_progress_layout;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        messageView = (TextView) holder.getView(R.id.tv_loading_msg);
        showText();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (messageView != null) messageView.post(this::showText);
    }

    private void showText() {
        String text = message == null ? "" : message;
        messageView.setText(progress < 0 ? text : text + progress + "%");
    }

    /** A dialog whose add is still pending (it has its fragment manager) is added first, so that it closes too. */
    @Override
    public void dismiss() {
        if (!isAdded() && getFragmentManager() != null) getFragmentManager().executePendingTransactions();
        if (isAdded()) dismissAllowingStateLoss();
    }
}

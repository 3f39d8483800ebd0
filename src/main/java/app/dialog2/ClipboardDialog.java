/*
 * Dialog with an analysis button and a cancel button, both wired to the inherited clickListener
 * field instead of handlers in this class, so neither click dismisses the dialog here; newInstance
 * attaches an empty argument bundle.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import com.mellavel.watermark.app.R;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

public class ClipboardDialog extends BaseDialog {

    public static ClipboardDialog newInstance() {
        ClipboardDialog clipboardDialog = new ClipboardDialog();
        Bundle bundle = new Bundle();
        clipboardDialog.setArguments(bundle);
        return clipboardDialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_clipboard_layout;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        View btnAnalysis = holder.getView(R.id.tv_btn_analysis);
        btnAnalysis.setOnClickListener(clickListener);

        View cancel = holder.getView(R.id.tv_btn_cancel);
        cancel.setOnClickListener(clickListener);

    }
}

/*
 * Keeps its texts in the fragment arguments and writes them into the views when the base dialog
 * binds its layout; button taps go to a callback that is set separately. Unlike the texts, the
 * callback lives only in this instance, and with none set both buttons do nothing.
 */
package dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.mellavel.watermark.app.R;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

/** A title, a question and two buttons; the callback decides what each button does. */
public class ConfirmDialog extends BaseDialog {
    public interface Callback {
        void onConfirm();

        void cancel();
    }

    private Callback callback;

    /**
     * The texts go into the arguments bundle rather than into fields, so the fragment keeps them
     * when it is recreated.
     */
    public static ConfirmDialog create(String title, String message, String sure, String cancel) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("sure", sure);
        args.putString("cancel", cancel);
        dialog.setArguments(args);
        return dialog;
    }

    public static ConfirmDialog newInstance(String title, String message) {
        // The default labels are 确定 (OK) and 取消 (Cancel).
        return create(title, message, "确定", "取消");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_two_btn;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // requireArguments throws when there are none, so the dialog has to be made through create
        // or newInstance.
        Bundle args = requireArguments();
        ((TextView) holder.getView(R.id.tv_title)).setText(args.getString("title"));
        ((TextView) holder.getView(R.id.tv_msg)).setText(args.getString("message"));
        ((TextView) holder.getView(R.id.tv_sure)).setText(args.getString("sure"));
        ((TextView) holder.getView(R.id.tv_cancel)).setText(args.getString("cancel"));
        // Neither listener here dismisses the dialog, so closing it after a tap is left to the
        // callback.
        holder.setOnClickListener(R.id.tv_sure, v -> {
            if (callback != null) callback.onConfirm();
        });
        holder.setOnClickListener(R.id.tv_cancel, v -> {
            if (callback != null) callback.cancel();
        });
    }
}

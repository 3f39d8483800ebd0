/*
 * Dialog for typing a new name, with optional title, starting text and button labels passed
 * through arguments. The three factories chain together, using empty strings for unset labels, and
 * convertView shows only the non-empty values. Both buttons go to onButtonClick, which calls the
 * OnInputListener and then dismisses.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;

public class TextInputDialog extends BaseDialog {

    private OnInputListener listener;

    private TextView tv_title, tv_cancel, tv_sure;

    private EditText edit_name;

    /**
     * Example: newInstance("Rename", "a.jpg") becomes newInstanceWithButtons("Rename", "a.jpg",
     * "", ""), so both buttons keep their layout labels.
     */
    public static TextInputDialog newInstance(String title, String msg) {
        return newInstanceWithSure(title, msg, "");
    }

    public static TextInputDialog newInstanceWithSure(String title, String msg, String sure) {
        return newInstanceWithButtons(title, msg, sure, "");
    }

    public static TextInputDialog newInstanceWithButtons(String title, String msg, String sure, String cancel) {
        TextInputDialog dialog = new TextInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);

        // 设置按钮文字
        bundle.putString("sure", sure);
        bundle.putString("cancel", cancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Only sure with non-empty text and cancel reach the dismiss call; an empty name shows a toast
     * and keeps the dialog open, and any other view returns without dismissing.
     */
    private void onButtonClick(View view) {

        // 按钮点击处理
        switch (view.getId()) {
            case R.id.tv_sure:
                // The input is trimmed first, so an entry of only spaces counts as empty and the
                // listener gets the name without outer spaces.
                String inputName = edit_name.getText().toString().trim();
                if (Utils.isEmpty(inputName)) {
                    ToastUtils2.showToast(mContext, "请输入新名称");
                    return;
                }

                if (listener != null) {
                    listener.onConfirm(inputName);
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            default:
                return;
        }
        // Runs after the listener, so the listener sees the dialog still open.
        dismiss();
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_editname_layout;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        // 获取对话框文字属性
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");
        String sure = getArguments().getString("sure");
        String cancel = getArguments().getString("cancel");

        // 获取视图对象
        tv_title = (TextView) holder.getView(R.id.tv_title);
        edit_name = (EditText) holder.getView(R.id.edit_name);
        tv_cancel = (TextView) holder.getView(R.id.tv_cancel);
        tv_sure = (TextView) holder.getView(R.id.tv_sure);

        // 如果对话框文字不为空, 则进行显示
        if (Utils.isNotEmpty(title))
            tv_title.setText(title);
        // The msg text becomes the editable starting value, and it is preselected so typing
        // replaces it.
        if (Utils.isNotEmpty(msg))
        {
            edit_name.setText(msg);
            edit_name.setSelectAllOnFocus(true);
            edit_name.selectAll();
        }
        if (Utils.isNotEmpty(sure))
            tv_sure.setText(sure);
        if (Utils.isNotEmpty(cancel))
            tv_cancel.setText(cancel);

        // Both buttons go to one handler, which tells them apart by view id.
        RxView.setOnClickListeners(view -> onButtonClick(view), tv_cancel, tv_sure);


    }

    public void setListener(OnInputListener onInputListener) {
        listener = onInputListener;
    }


    public interface OnInputListener {
        void onConfirm(String name);

        void cancel();
    }
}

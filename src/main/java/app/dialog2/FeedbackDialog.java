/*
 * Report, complaint and cancel dialog: the report and complaint buttons go to the inherited
 * clickListener, and cancel is handled locally and only dismisses.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellavel.watermark.app.R;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

public class FeedbackDialog extends BaseDialog {

    private TextView reportBtn;   //举报违规
    private TextView complaintBtn;  //投诉
    private TextView cancelBtn;  //取消

    public static FeedbackDialog newInstance() {
        FeedbackDialog feedbackDialog = new FeedbackDialog();
        Bundle bundle = new Bundle();
        feedbackDialog.setArguments(bundle);
        return feedbackDialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_feedback;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        reportBtn = (TextView) holder.getView(R.id.tv_btn_report);
        complaintBtn = (TextView) holder.getView(R.id.tv_btn_complaint);
        cancelBtn = (TextView) holder.getView(R.id.tv_btn_cancel);

        // The two action buttons share one listener, so that listener tells them apart by view id;
        // this dialog does not dismiss itself after either of them.
        reportBtn.setOnClickListener(clickListener);
        complaintBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(view -> onCancelClick(view));
    }


}

/*
 * Daily sign-in dialog whose free-number button shows one of two states: claimable or come back
 * tomorrow. newInstance stores the signed-today flag, and convertView reads it to set the first
 * state. Later calls to updateSignState and setButtonClickableAsync change the button from any
 * thread. Close and member-details clicks are handled here, while the free-number click goes to
 * the inherited clickListener.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

public class SignDialog extends BaseDialog implements View.OnClickListener {

    private ImageView ivClose;

    private TextView tvFreeNumber;

    private TextView tvVipDetails;

    public static SignDialog newInstance(boolean isSign) {
        SignDialog signDialog = new SignDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("sign", isSign);
        signDialog.setArguments(bundle);
        return signDialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_sign_alert;
    }

    private void setButtonClickable(boolean clickable) {
        this.tvFreeNumber.setClickable(clickable);
    }

    /**
     * Posts the change to the UI thread; requireActivity throws if the dialog is not attached to
     * an activity, and tvFreeNumber must already be bound by convertView.
     */
    public void setButtonClickableAsync(boolean clickable) {
        requireActivity().runOnUiThread(() -> setButtonClickable(clickable));
    }

    /**
     * The label means "come back tomorrow"; the button is also made unclickable, so repeated taps
     * after signing do nothing.
     */
    private void showComeTomorrow() {
        this.tvFreeNumber.setText("明日再来");
        this.tvFreeNumber.setBackgroundResource(R.drawable.shape_btn_sign_bg_sel);
        this.tvFreeNumber.setClickable(false);
    }

    private void showClaimFree() {
        this.tvFreeNumber.setText("立即领取");
        this.tvFreeNumber.setBackgroundResource(R.drawable.shape_btn_open_free_bg);
        this.tvFreeNumber.setClickable(true);
    }

    /**
     * Example: true shows "come back tomorrow" and disables the button, false shows "claim now"
     * and enables it. When called on the UI thread, as from convertView, runOnUiThread runs the
     * change at once.
     */
    public void updateSignState(boolean isSign) {
        if (isSign) {
            requireActivity().runOnUiThread(() -> showComeTomorrow());
        }
        else {
            requireActivity().runOnUiThread(() -> showClaimFree());
        }
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        Bundle bundle = getArguments();

        ivClose = (ImageView) holder.getView(R.id.iv_dialog_close);

        tvFreeNumber = (TextView) holder.getView(R.id.tv_look_free_number);

        tvVipDetails = (TextView) holder.getView(R.id.tv_look_member_details);

        // With no arguments, neither state is applied and the button keeps its layout defaults.
        if (bundle != null) {
            boolean isSignToday = bundle.getBoolean("sign", false);
            updateSignState(isSignToday);
        }

        ivClose.setOnClickListener(this);

        tvFreeNumber.setOnClickListener(clickListener);

        tvVipDetails.setOnClickListener(this);

    }

    /**
     * Other ids fall through, which is why the free-number button uses clickListener instead of
     * this.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.tv_look_member_details:
                VipFragment.Launcher.start(mContext, null);
                dismiss();
                break;
        }
    }

}

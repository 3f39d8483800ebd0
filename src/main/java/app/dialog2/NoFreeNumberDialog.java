/*
 * Dialog shown when the free allowance is used up, offering a close icon and a VIP entry. Tapping
 * the VIP area either starts login or opens the VIP page, depending on whether user info is
 * stored.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.AccountManager;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

public class NoFreeNumberDialog extends BaseDialog {

    private ImageView ivCloes;

    private RelativeLayout vipLayout;

    public static NoFreeNumberDialog newInstance() {
        NoFreeNumberDialog freeNumberDialog = new NoFreeNumberDialog();
        Bundle bundle = new Bundle();
        freeNumberDialog.setArguments(bundle);
        return freeNumberDialog;
    }

    /**
     * Without logged-in user info, this starts the login screen and leaves the dialog open, so the
     * user can tap again after logging in; with user info, it opens the VIP page and dismisses.
     */
    private void onVipClick(View view) {
        // 未登录时先跳转登录
        if (AccountManager.INSTANCE.getUserInfo(mContext) == null) {
            WeChatLoginActivity.Companion.start(mContext, AppDataUtils.getLoginChannels());
        } else {
            VipFragment.Launcher.start(mContext, null);
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_nofree_number;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        ivCloes = (ImageView) holder.getView(R.id.iv_dialog_close);

        vipLayout = (RelativeLayout) holder.getView(R.id.layout_tovip);

        vipLayout.setOnClickListener(view -> {
            onVipClick(view);
        });

        ivCloes.setOnClickListener(view -> {
            onCloseClick(view);
        });
    }
}

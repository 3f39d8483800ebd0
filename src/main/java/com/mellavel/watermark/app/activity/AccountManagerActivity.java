/*
 * Account management screen with two rows, account cancellation and logout. Each row opens a
 * confirmation dialog, and the two paths differ only in the dialog text and the final toast.
 * Confirming in either case calls LoginManager.INSTANCE.logout(), posts event code 1005 on the
 * event bus, shows a toast, closes the dialog and finishes the activity. The header's back arrow
 * simply finishes.
 */
package com.mellavel.watermark.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.utils.LoginManager;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.view.HeaderLayout;

import dialog.ConfirmDialog;

/**
 * 账户管理页面
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    private HeaderLayout headerLayout;
    private RelativeLayout cancelLayout;
    private RelativeLayout logoutLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        headerLayout = findViewById(R.id.header_layout);
        cancelLayout = findViewById(R.id.layout_cancel);
        logoutLayout = findViewById(R.id.layout_logout);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // Both rows share this activity's onClick, which tells them apart by view id.
        cancelLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other id falls through both branches and does nothing.
        if (id == R.id.layout_cancel) {
            //注销账号，按钮文案为是、否
            showConfirmDialog("温馨提示", "是否确认注销当前账号？", "是", "否", true);
        } else if (id == R.id.layout_logout) {
            //退出登录
            showConfirmDialog("温馨提示", "是否确认退出当前账号？", "是", "否", false);
        }
    }


    /**
     * 展示弹窗
     */
    private void showConfirmDialog(String title, String message, String sureBtnText, String cancelBtnText, boolean isCancel) {
        ConfirmDialog dialog = ConfirmDialog.create(title, message, sureBtnText, cancelBtnText);
        dialog.setCallback(new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                // Cancellation and logout run the same logout call here. isCancel only chooses
                // which toast text follows.
                LoginManager.INSTANCE.logout();
                // Posts event code 1005 so that event-bus subscribers elsewhere in the app can
                // react to the logout.
                EventBusUtils.sendEvent(new BaseEvent<>(1005));
                if (isCancel) {
                    ToastUtils2.show(mContext, "已注销");
                } else {
                    ToastUtils2.show(mContext, "已退出登录");
                }
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a finishing activity.
                dialog.dismiss();
                finish();

            }

            @Override
            public void cancel() {
                // Declining only closes the dialog and leaves the user on this screen.
                dialog.dismiss();
            }
        });

        dialog.setMargin(30).setOutCancel(false).show(getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }
}

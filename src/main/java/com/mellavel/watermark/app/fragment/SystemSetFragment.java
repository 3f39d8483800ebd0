/*
 * Builds the settings screen: it binds the rows of a settings layout, restores and saves a
 * personalisation switch in shared preferences, and routes row taps to copying a contact string,
 * feedback, two web pages chosen by install channel, account management and an update check. The
 * base fragment supplies the layout through getContentLayout and calls initView, initData and
 * initEvent. initEvent dereferences the views that initView looks up, so initView must run first.
 * Version checks answer through a callback that may arrive off the main thread, so both paths
 * guard against a detached fragment before touching views or showing an update.
 */
package com.mellavel.watermark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.activity.AccountManagerActivity;
import com.mellavel.watermark.app.activity.FeedBackActivity;
import com.mellavel.watermark.app.activity.WebViewActivity;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.ChannelUtils;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.mellavel.watermark.app.utils.LoginManager;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.common.AccountManager;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.frame.base.BaseFragment;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.MySharedPreferencesMgr;
import com.welsalia.frame.utils.Utils;
import com.kyleduo.switchbutton.SwitchButton;

public class SystemSetFragment extends BaseFragment {
    /**
     * Set into the title view only when non-empty; otherwise the layout's own title text stays.
     */
    private String title;
    /**
     * Defaults to true, so the back arrow is visible unless this is cleared before initView runs.
     */
    private boolean showBack = true;
    private TextView tvTitle;
    private ImageView imgBack;

    /**
     * Mirrors the stored "gxh" preference; its change listener writes that same key back.
     */
    private SwitchButton switchBtn;
    private RelativeLayout layoutItem01;
    private RelativeLayout layoutItem02;
    private RelativeLayout layoutItem03;
    private RelativeLayout layoutItem04;
    /**
     * This indicator and tvVersionName below are always updated together by showVersionState.
     */
    private ImageView imgIsNew;
    private TextView tvVersionName;
    private RelativeLayout layoutItem06;
    private RelativeLayout layoutItem07;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_system_setting;
    }


    @Override
    protected void initData() {
        super.initData();
        // The result goes through showVersionStateOnUi, which moves the view update to the main
        // thread and skips it if the fragment is detached by then.
        LoginManager.INSTANCE.checkNewVersion(isNewVersion -> {
            showVersionStateOnUi(isNewVersion);
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // One listener serves every view passed after it and branches on the tapped view's id, so
        // a new row needs both an id branch here and an entry in the argument list below to
        // respond.
        RxView.setOnClickListeners(new RxView.Action1<View>() {
                                       @Override
                                       public void onClick(View v) {
                                           int id = v.getId();
                                           if (id == R.id.layout_item_01) {
                                               // Copies a fixed contact string to the clipboard,
                                               // then confirms with a toast that carries an icon.
                                               ClipboardUtils.copyText(mContext, "contact@company.example");
                                               ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_success, "复制成功！");

                                           } else if (id == R.id.layout_item_02) {
                                               Intent intent = new Intent(mContext, FeedBackActivity.class);
                                               startActivity(intent);

                                           } else if (id == R.id.layout_item_03) {
                                               Intent intent = new Intent(mContext, WebViewActivity.class);
                                               intent.putExtra("title", "隐私政策");
                                               // The link depends on the build's install channel;
                                               // for a channel outside ChannelUtils' table it is an
                                               // empty string.
                                               intent.putExtra("link", ChannelUtils.getPrivacyUrl(mContext));
                                               startActivity(intent);

                                           } else if (id == R.id.layout_item_04) {
                                               Intent intent = new Intent(mContext, WebViewActivity.class);
                                               intent.putExtra("title", "用户协议");
                                               intent.putExtra("link", ChannelUtils.getUserAgreementUrl(mContext));
                                               startActivity(intent);

                                           } else if (id == R.id.img_back) {
                                               // Back finishes the whole hosting activity, not just
                                               // this fragment.
                                               requireActivity().finish();

                                           } else if (id == R.id.layout_item_06) {
                                               // 个人账号
                                               if (AccountManager.INSTANCE.getUserInfo(requireActivity()) == null) {
                                                   ToastUtils2.show(mContext, "请先登录~");
                                                   WeChatLoginActivity.Companion.start(mContext, AppDataUtils.getLoginChannels());
                                                   return;
                                               }
                                               Intent intent = new Intent(mContext, AccountManagerActivity.class);
                                               startActivity(intent);
                                           } else if (id == R.id.layout_item_07) {
                                               // The check runs again on each tap instead of
                                               // reusing the result from initData. Only the toast
                                               // branch is posted to the UI thread; showUpdate runs
                                               // on whichever thread delivers the callback. An
                                               // answer after the fragment is detached is dropped.
                                               LoginManager.INSTANCE.checkNewVersion(isNewVersion -> {
                                                   Activity activity = getActivity();
                                                   if (activity == null) {
                                                       return;
                                                   }
                                                   if (isNewVersion) {
                                                       LoginManager.INSTANCE.showUpdate(activity, true);
                                                   } else {
                                                       activity.runOnUiThread(() -> {
                                                           ToastUtils2.show(mContext, "已是最新版本");
                                                       });
                                                   }
                                               });

                                           }
                                       }
                                   },

                imgBack,
                layoutItem01,
                layoutItem02,
                layoutItem03,
                layoutItem04,
                layoutItem06,
                layoutItem07
        );


        // Each toggle writes the new state at once, so the stored value follows the last tap.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开启的逻辑
                    MySharedPreferencesMgr.setBoolean("gxh", true);
                    ToastUtils2.show(mContext, "个性化服务已开启!~");
                } else {
                    //关闭的逻辑
                    MySharedPreferencesMgr.setBoolean("gxh", false);
                    ToastUtils2.show(mContext, "个性化服务已关闭!~");
                }
            }
        });

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        imgBack = view.findViewById(R.id.img_back);
        tvTitle = view.findViewById(R.id.tv_title);
        layoutItem01 = view.findViewById(R.id.layout_item_01);
        layoutItem02 = view.findViewById(R.id.layout_item_02);
        layoutItem03 = view.findViewById(R.id.layout_item_03);
        layoutItem04 = view.findViewById(R.id.layout_item_04);
        switchBtn = view.findViewById(R.id.switch_btn);

        layoutItem06 = view.findViewById(R.id.layout_item_06);
        layoutItem07 = view.findViewById(R.id.layout_item_07);

        imgIsNew = view.findViewById(R.id.img_is_new);
        tvVersionName = view.findViewById(R.id.tv_version_name);

        // Restores the saved state, defaulting to off on first run. The change listener is
        // attached later in initEvent, so this call neither shows a toast nor rewrites the
        // preference, given that initView runs first.
        switchBtn.setChecked(MySharedPreferencesMgr.getBoolean("gxh", false));
        if (Utils.isNotEmpty(title)){
            tvTitle.setText(title);
        }

        // GONE rather than INVISIBLE, so the hidden arrow takes no space in the layout.
        imgBack.setVisibility(showBack ? View.VISIBLE : View.GONE);

    }

    /**
     * Touches views directly, so it must run on the main thread; version callbacks reach it
     * through showVersionStateOnUi.
     */
    private void showVersionState(final boolean hasNewVersion) {
        if (hasNewVersion) {
            imgIsNew.setVisibility(View.VISIBLE);
            tvVersionName.setText("有新版本可用");
        } else {
            imgIsNew.setVisibility(View.GONE);
            tvVersionName.setText("已是最新版本");
        }
    }

    private void showVersionStateOnUi(final boolean hasNewVersion) {
        // An answer that comes after the fragment is detached (getActivity() is null) is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            // runOnUiThread runs the update at once when already on the main thread and posts it
            // otherwise.
            activity.runOnUiThread(() -> showVersionState(hasNewVersion));
        }
    }

}

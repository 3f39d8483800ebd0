/*
 * Runs the settings tab: four rows copy a contact address to the clipboard, open FeedBackActivity,
 * or open WebViewActivity with the privacy policy or user agreement address from PolicyUrls.
 */
package com.mellavel.watermark.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.activity.FeedBackActivity;
import com.mellavel.watermark.app.activity.WebViewActivity;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.mellavel.watermark.app.utils.VideoUtils;
import com.welsalia.common.util.PolicyUrls;
import com.welsalia.frame.base.BaseFragment;
import com.welsalia.frame.rxbase.utils.RxView;

/**
 * 设置
 */
public class MineFragment extends BaseFragment {

    /**
     * initEvent reads these fields, so it relies on initView having bound them first.
     */
    RelativeLayout layout_item_01;
    RelativeLayout layout_item_02;
    RelativeLayout layout_item_03;
    RelativeLayout layout_item_04;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        layout_item_01 = view.findViewById(R.id.layout_item_01);
        layout_item_02 = view.findViewById(R.id.layout_item_02);
        layout_item_03 = view.findViewById(R.id.layout_item_03);
        layout_item_04 = view.findViewById(R.id.layout_item_04);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // The branch is picked by view id, and each WebViewActivity intent carries a title
                // extra and a link extra.
                if (id == R.id.layout_item_01) {
                    // The copied text has no URL scheme, so it fails HomeFragment's link pattern
                    // and will not bring up the clipboard prompt.
                    VideoUtils.copyToClipboardMsg(mContext, "contact@mail.example");
                    ToastUtils2.showIconToast(mContext, R.mipmap.ic_download_success, "复制成功！");
                } else if (id == R.id.layout_item_02) {
                    startActivity(new Intent(mContext, FeedBackActivity.class));
                } else if (id == R.id.layout_item_03) {
                    // Uses the same title and link extras as the privacy range in AgreementDialog,
                    // so both screens open the same page.
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("link", PolicyUrls.INSTANCE.privacyPolicyUrl(mContext));
                    startActivity(intent);
                } else if (id == R.id.layout_item_04) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title","用户协议");
                    intent.putExtra("link",PolicyUrls.INSTANCE.userAgreementUrl(mContext));
                    startActivity(intent);
                }
            }
        }, layout_item_01, layout_item_02, layout_item_03, layout_item_04);
    }
}

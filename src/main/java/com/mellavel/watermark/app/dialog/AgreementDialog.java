/*
 * Builds the user-agreement prompt: two clickable ranges in the body text open WebViewActivity
 * with the user agreement or privacy policy address from PolicyUrls, and the agree and cancel
 * buttons report to the click listener held by BaseDialog, which the host supplies.
 */
package com.mellavel.watermark.app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.activity.WebViewActivity;
import com.welsalia.common.util.PolicyUrls;
import com.welsalia.frame.rxbase.dialog.BaseDialog;
import com.welsalia.frame.rxbase.dialog.ViewHolder;

/**
 * 用户协议弹窗
 */
public class AgreementDialog extends BaseDialog {
    TextView tv_show_agree_01;

    public AgreementDialog() {

    }

    /**
     * The arguments are an empty Bundle; nothing in this class reads them.
     */
    public static AgreementDialog buildDialog() {
        AgreementDialog dialog = new AgreementDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_agreement_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        tv_show_agree_01 = (TextView) holder.getView(R.id.tv_show_agree_01);
        holder.setOnClickListener(R.id.tv_btn_agree,clickListener);
        holder.setOnClickListener(R.id.tv_btn_cancel,clickListener);
        // init runs after the view lookup, since it writes into tv_show_agree_01.
        init();
    }

    private void init() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(getString(R.string.agreement_content_01));
        // Offsets 16 to 22 (end exclusive, six characters) are fixed against the text of
        // agreement_content_01; if that text changes, these offsets must move with it, and setSpan
        // throws if they run past the text length.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("link",PolicyUrls.INSTANCE.userAgreementUrl(mContext));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FC6DEF"));
                ds.setUnderlineText(false);
            }
        },16,22,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_show_agree_01.setText(spannable);


        // The second range, 23 to 29, opens the privacy policy and is drawn in a slightly
        // different pink, also without an underline.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("link",PolicyUrls.INSTANCE.privacyPolicyUrl(mContext));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F94EFF"));
                ds.setUnderlineText(false);
            }
        },23,29,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes touches to the ClickableSpans; without it the ranges are
        // coloured but do nothing when tapped.
        tv_show_agree_01.setMovementMethod(LinkMovementMethod.getInstance());
        tv_show_agree_01.setText(spannable);
    }
}

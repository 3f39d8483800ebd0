/*
 * Settings screen whose content is the SystemSetFragment declared in its layout; onViewCreated
 * only looks that fragment up by its id and keeps it in settingFragment.
 */
package com.mellavel.watermark.app.activity;

import android.os.Bundle;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.fragment.SystemSetFragment;
import com.welsalia.frame.base.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    SystemSetFragment settingFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        settingFragment = (SystemSetFragment) getSupportFragmentManager().findFragmentById(R.id.system_set);
    }
}

/*
 * Holds fixed data for the membership screen. It keeps the guide flag read from the launch Bundle,
 * the benefit entries for the grid and the banner image ids.
 */
package com.mellavel.watermark.app.module.mine.vip

import android.app.Application
import android.os.Bundle
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.bean.ClipInfo
import com.welsalia.common.module.mine.vip.AhzyVipViewModel

class VipViewModel(app: Application, bundle: Bundle) :
    AhzyVipViewModel(app) {
    /**
     * getBoolean yields false when from_guide is missing, so only a launch that stored true makes
     * exitToMain reopen MainActivity.
     */
    val fromGuide: Boolean = bundle.getBoolean("from_guide")
    /**
     * List order is the display order in the four-column grid.
     */
    val clipInfos = listOf(
        ClipInfo(R.drawable.logo, "去水印"),
        ClipInfo(R.mipmap.icon_equity_menu_02, "移除广告"),
        ClipInfo(R.mipmap.icon_equity_menu_03, "修改MD5"),
        ClipInfo(R.mipmap.icon_equity_menu_04, "画面裁剪"),
        ClipInfo(R.mipmap.icon_equity_menu_05, "提取音频"),
        ClipInfo(R.mipmap.icon_equity_menu_06, "视频分割"),
        ClipInfo(R.mipmap.icon_equity_menu_07, "文字转语音"),
        ClipInfo(R.mipmap.icon_equity_menu_08, "视频变速"),
        ClipInfo(R.mipmap.icon_equity_menu_09, "视频裁剪"),
        ClipInfo(R.mipmap.icon_equity_menu_10, "视频编辑"),
        ClipInfo(R.mipmap.icon_equity_menu_11, "视频倒放"),
        ClipInfo(R.mipmap.icon_equity_menu_12, "添加文字")
    )
    /**
     * Drawable ids passed to ImageAdapter.setNewData for the banner in VipFragment.
     */
    val imageResIds = listOf(
        R.drawable.img1,
        R.drawable.img2,
        R.drawable.img3,
        R.drawable.img4
    )
}

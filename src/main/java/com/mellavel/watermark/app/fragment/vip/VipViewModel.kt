/*
 * Holds the fixed content of the membership screen on top of AhzyVipViewModel. This is four banner
 * drawables, twelve perk entries that each pair an icon with a label, and the guide flag read from
 * the launch Bundle.
 */
package com.mellavel.watermark.app.fragment.vip

import android.app.Application
import android.os.Bundle
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.model.ClipInfo
import com.welsalia.common.module.mine.vip.AhzyVipViewModel

class VipViewModel(app: Application, bundle: Bundle) : AhzyVipViewModel(app) {


    val bannerImages = listOf(
        R.mipmap.banner_member_01_bg,
        R.mipmap.banner_member_02_bg,
        R.mipmap.banner_member_03_bg,
        R.mipmap.banner_member_04_bg
    )

    /**
     * guide defaults to false when the bundle lacks the key, so only launches that set it
     * explicitly open MainActivity on exit.
     */
    val guide = bundle.getBoolean("guide", false)


    // 权益菜单列表
    val clipInfos = listOf(
        ClipInfo(R.mipmap.icon_equity_menu_01, "去水印"),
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
}

package com.mellavel.watermark.app.module.mine.vip

import android.app.Application
import android.os.Bundle
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.bean.ClipInfo
import com.welsalia.common.module.mine.vip.AhzyVipViewModel

class VipViewModel(app: Application, bundle: Bundle) :
    AhzyVipViewModel(app) {
    /**
     * getBoolean returns false when the key is missing.
     */
    val fromGuide: Boolean = bundle.getBoolean("from_guide")
    /**
     * List order is the display order in the four-column grid; only the first entry uses a named
     * drawable.
     */
    val clipInfos = listOf(
        ClipInfo(R.drawable.logo, "去水印"),
        ClipInfo(2131623997, "移除广告"),
        ClipInfo(2131623998, "修改MD5"),
        ClipInfo(2131623999, "画面裁剪"),
        ClipInfo(2131624000, "提取音频"),
        ClipInfo(2131624001, "视频分割"),
        ClipInfo(2131624002, "文字转语音"),
        ClipInfo(2131624003, "视频变速"),
        ClipInfo(2131624004, "视频裁剪"),
        ClipInfo(2131624005, "视频编辑"),
        ClipInfo(2131624006, "视频倒放"),
        ClipInfo(2131624007, "添加文字"),
    )
    /**
     * Banner pages appear in this order.
     */
    val imageResIds = listOf(
        R.drawable.img1,
        R.drawable.img2,
        R.drawable.img3,
        R.drawable.img4
    )
}

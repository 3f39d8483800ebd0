/*
 * Data-binding adapters that layouts use to load thumbnails and images through Glide, pick icons
 * by resource name, format a goods price, clip views to rounded outlines and switch visibility.
 * Generated binding code calls each adapter when its bound attribute changes. Each adapter acts
 * only on the view it is given, and none keeps state between calls.
 */
package com.mellavel.watermark.app.data.adapter

import android.graphics.Outline
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.util.StringListTypeToken
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import util.DensityUtils

@BindingAdapter("bindThumbImage")
fun bindThumbImage(imageView: ImageView, wmFileEntity: WMFileEntity) {
    // resType picks the thumbnail: 0 loads the path itself as an image, 1 shows a fixed video
    // icon, and 2 loads the first entry of the stored image list. Null or any other value leaves
    // the view unchanged.
    if (wmFileEntity.resType != null && wmFileEntity.resType == 0) {
        Glide.with(imageView)
            .load(if (wmFileEntity.path.startsWith("http")) wmFileEntity.path else "file://${wmFileEntity.path}")
            .into(imageView)
    } else if (wmFileEntity.resType != null && wmFileEntity.resType == 1) {
        imageView.setImageResource(R.mipmap.app_ic_video_thumb)
    } else if (wmFileEntity.resType != null && wmFileEntity.resType == 2) {
        // the image list is stored as a JSON string array; the first image is the thumbnail
        val multiRes =
            if (wmFileEntity.imagesJsonResult.replace("\\", "")
                    .isEmpty()
            ) ArrayList<String>() else Gson().fromJson(
                wmFileEntity.imagesJsonResult,
                StringListTypeToken().type
            ) as List<String>?
        if (!multiRes.isNullOrEmpty()) {
            Glide.with(imageView)
                .load(multiRes[0])
                .into(imageView)
        }
    }
}

@BindingAdapter("bindVideoAlbumImage")
fun bindVideoAlbumImage(imageView: ImageView, videoPath: String) {
    Glide.with(imageView)
        .load(if (videoPath.startsWith("http")) videoPath else "file://${videoPath}")
        .into(imageView)
}

@BindingAdapter("showNameThumbImg")
fun showNameThumbImg(view: ImageView, name: String) {
    if (!TextUtils.isEmpty(name)) {
        // getIdentifier returns 0 when no mipmap with this name exists, and that case falls back
        // to the launcher icon. An empty name leaves the current image as it is.
        val resourceId = view.context.resources.getIdentifier(
            name,
            "mipmap",
            "com.mellavel.watermark.app"
        )
        view.setImageResource(if (resourceId == 0) R.mipmap.app_ic_launcher else resourceId)
    }
}

@BindingAdapter(value = ["bindGoodPayPrice", "bindSymbol", "bindReduced"], requireAll = false)
fun bindGoodPayPrice(textView: TextView, goodInfo: GoodInfo?, symbol: String?, reduced: Boolean?) {
    if (goodInfo == null) return
    // A null or empty symbol adds nothing, and a missing reduced flag counts as false. With symbol
    // "" and a price of 9.9 from getGoodPrice, the text reads ￥9.9.
    var finalSymbol = ""
    if (symbol?.isNotEmpty() == true) finalSymbol = symbol
    val good = AhzyVipViewModel.getGoodPrice(goodInfo, reduced ?: false)
    textView.text = "￥${finalSymbol}${good}"
}

@BindingAdapter("radius")
fun View.radius(radius: Float) {
    // The outline is computed from the view's size each time it is requested, so it follows later
    // resizes. The radius is in dp and is truncated to an Int before conversion, so 4.5 becomes 4
    // dp.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                DensityUtils.dp2px(view.context, radius.toInt()).toFloat()
            )
        }
    }
    clipToOutline = true
}

@BindingAdapter("isShow")
fun isShow(view: View, isShow: Boolean) {
    // GONE removes the view from layout, while isVisible below uses INVISIBLE, which keeps the
    // view's space.
    view.visibility = if (isShow) VISIBLE else GONE
}

@BindingAdapter("isVisible")
fun isVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) VISIBLE else INVISIBLE
}

@BindingAdapter(("load_image_res_id"))
fun ImageView.loadImageResId(res: Any?) {
    Glide.with(this)
        .load(res)
        .into(this)
}

@BindingAdapter(("bindImageSrcResId"))
fun bindImageSrcResId(view: ImageView, resId: Int) {
    view.setImageResource(resId)
}

@BindingAdapter(("load_rounded"))
fun ImageView.loadRounded(res: Any?) {
    // The corner radius is fixed at 10 dp converted to pixels, whatever res is. res goes to Glide
    // unchanged.
    val options = RequestOptions()
        .transform(RoundedCorners(DensityUtils.dp2px(this.context, 10)))
    Glide.with(this)
        .load(res)
        .apply(options)
        .into(this)
}

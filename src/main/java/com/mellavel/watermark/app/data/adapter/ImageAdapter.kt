package com.mellavel.watermark.app.data.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Banner pages, one image resource each. */
class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {
    private val data = ArrayList<Int>()

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setNewData(list: List<Int>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(imageView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.imageView.setImageResource(data[position])
    }

    override fun getItemCount(): Int = data.size
}

package com.mellavel.watermark.app.module.home

import android.view.View
import com.mellavel.watermark.app.data.bean.HomeToolsBean
import listener.ItemClickListener

/** A tapped tool remembers its editor menu and opens the media picker, as the tool buttons do. */
class HomeItemListener(private val fragment: HomeFragment) : ItemClickListener<HomeToolsBean> {
    override fun onItemClick(rootView: View, clickView: View, item: HomeToolsBean, position: Int) {
        fragment.firstIndex = item.menuFirstIndex ?: -1
        fragment.secondIndex = item.menuSecondIndex ?: -1
        fragment.openMediaPicker()
    }
}

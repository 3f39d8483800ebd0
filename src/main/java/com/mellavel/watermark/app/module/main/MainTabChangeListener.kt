package com.mellavel.watermark.app.module.main

/** Keeps [MainActivity.tabIndex] on the tab that the main screen shows. */
class MainTabChangeListener {
    fun onTabChanged(index: Int) {
        MainActivity.tabIndex = index
    }
}

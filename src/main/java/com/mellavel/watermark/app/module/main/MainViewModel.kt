/*
 * Receives tab-change events through EventBus on the main thread and forwards them to the
 * registered TabChangeListener, which MainActivity sets to itself. An event that arrives while no
 * listener is set is dropped.
 */
package com.mellavel.watermark.app.module.main

import android.app.Application
import com.mellavel.watermark.app.data.event.ChangeTabEvent
import com.mellavel.watermark.app.data.event.ChangeTabPositionEvent
import com.mellavel.watermark.app.data.net.MainApi
import com.welsalia.common.module.base.AhzyViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainViewModel(app: Application, val mainApi: MainApi) : AhzyViewModel(app) {

    override fun useSharedState(): Boolean {
        return true
    }

    /**
     * Stays null until MainActivity assigns it in initUi; both handlers below skip the call while
     * it is null.
     */
    var tabChangeListener: MainViewModel.TabChangeListener? = null


    /**
     * ThreadMode.MAIN delivers on the main thread, so the listener can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(changeTabEvent: ChangeTabEvent) {
        tabChangeListener?.onChangeTab(changeTabEvent.mainTabPosition, changeTabEvent.worksTabPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTabPosition(changeTabPositionEvent: ChangeTabPositionEvent) {
        tabChangeListener?.onChangeTabPosition(changeTabPositionEvent.position)
    }

    /**
     * onChangeTab also carries a works-tab position, while onChangeTabPosition carries only the
     * main tab.
     */
    interface TabChangeListener {
        fun onChangeTab(mainTabPosition: Int, worksTabPosition: Int)
        fun onChangeTabPosition(position: Int)
    }
}

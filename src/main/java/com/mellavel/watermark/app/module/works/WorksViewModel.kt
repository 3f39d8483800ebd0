/*
 * Relays two EventBus events to one optional listener on the main thread: a works tab change
 * passes its tab position on, and a delete-complete event calls onDeleteComplete.
 */
package com.mellavel.watermark.app.module.works

import android.app.Application
import com.mellavel.watermark.app.data.event.ChangeWorksTabEvent
import com.mellavel.watermark.app.data.event.DeleteComplateEvent
import com.mellavel.watermark.app.module.base.MYBaseViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorksViewModel(app: Application) : MYBaseViewModel(app) {

    override val isSharedViewModel: Boolean
        get() = true

    /**
     * Events that arrive while this is null are dropped, so a listener set later does not see
     * earlier ones.
     */
    var listener: WorksTabListener? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(changeWorksTabEvent: ChangeWorksTabEvent) {
        listener?.onTabChanged(changeWorksTabEvent.worksTabPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteComplateEvent(deleteComplateEvent: DeleteComplateEvent) {
        listener?.onDeleteComplete()
    }

    interface WorksTabListener {
        fun onTabChanged(tabPosition: Int)
        fun onDeleteComplete()
    }

}

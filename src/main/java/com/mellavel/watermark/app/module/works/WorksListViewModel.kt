/*
 * Backs one works list tab. listType from the bundle selects video (0) or audio (1), and loadData
 * fetches the current page of matching file entities from the local database for the paging base
 * class. EventBus handlers run on the main thread: a delete-mode change updates isShowDelete and
 * the listener, a tab event reloads the list, and a delete event is passed on. The listener hears
 * about list changes only when a load reports isRefresh.
 */
package com.mellavel.watermark.app.module.works

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.data.event.ChangeDeleteEvent
import com.mellavel.watermark.app.data.event.ChangeWorksTabEvent
import com.mellavel.watermark.app.data.event.DeleteEvent
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity
import com.mellavel.watermark.app.module.base.MYBaseListViewModel
import com.google.gson.Gson
import logger.LogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorksListViewModel(
    val app: Application, val mainApi: MainApi, bundle: Bundle
) : MYBaseListViewModel<WMFileEntity>(app) {

    /**
     * Nullable and set from outside; each callback is skipped while it is unset.
     */
    var listener: WorksListListener? = null

    interface WorksListListener {
        fun onDeleteModeChanged(isManaging: Boolean)
        fun onListChanged()
        fun onWorksDeleted()
    }

    // 0：视频，1：音频
    val listType = bundle.getInt("intent_wmfile_list_type")
    val isShowDelete = MutableLiveData(false)

    val initialState = MutableLiveData(true)


    // 按列表类型分页查询作品
    override suspend fun loadData(): List<Any> {
        val workFileDao = WaterMarkDataBase.getDataBase().getWMFileDao()
        // page comes from the base class, so each call returns only the page currently being
        // requested.
        val handWMFileList = workFileDao.getHandWMFileList(listType, page)
        // Serializes the whole page to JSON for the log on every load.
        LogHelper.log(Gson().toJson(handWMFileList))
        return handWMFileList
    }


    fun loadWorks() = reload()

    override fun needEventBus(): Boolean {
        return true
    }

    override fun onLoadSuccess(items: List<Any>, isRefresh: Boolean) {
        super.onLoadSuccess(items, isRefresh)
        // Only a refresh notifies the listener; loads with isRefresh false update the list through
        // the base class without this callback.
        if (isRefresh) listener?.onListChanged()
        LogHelper.log("********${isRefresh}*********")
    }

    override fun onLoadFirstSuccess(items: List<Any>, isRefresh: Boolean) {
        super.onLoadFirstSuccess(items, isRefresh)
        if (isRefresh) listener?.onListChanged()
        LogHelper.log("********one${isRefresh}*********")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun changeDelete(changeDeleteEvent: ChangeDeleteEvent) {
        isShowDelete.value = changeDeleteEvent.isShowDeleted
        listener?.onDeleteModeChanged(changeDeleteEvent.isShowDeleted)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun changeTab(changeWorksTabEvent: ChangeWorksTabEvent) {
        // Each subscribed list view model reloads on any tab event, whatever index it carries,
        // because the index is not checked.
        reload()

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun deleteWorks(deleteEvent: DeleteEvent) {
        // Only passes the event to the listener; no entities are removed here.
        listener?.onWorksDeleted()

    }


}

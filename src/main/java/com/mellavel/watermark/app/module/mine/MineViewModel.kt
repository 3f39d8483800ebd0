/*
 * Holds the remaining free count in freeNum and refreshes it from mainApi.queryFreeTimes using an
 * app key and this device's id. A successful result updates the LiveData and copies the count into
 * shared preferences named after the package. A failure only logs and shows a toast, so the last
 * known count stays in place. Refreshes come from the fragment's onResume and from
 * UpdateFreeNumEvent.
 */
package com.mellavel.watermark.app.module.mine

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.data.event.UpdateFreeNumEvent
import com.mellavel.watermark.app.data.net.MainApi
import com.welsalia.base.util.DeviceUtil
import com.welsalia.common.module.mine.AhzyMineViewModel
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import log.LogHelper
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils

class MineViewModel(app: Application, val mainApi: MainApi) :
    AhzyMineViewModel(app) {

    /**
     * Reads 0 until the first successful fetch replaces it.
     */
    val freeNum: MutableLiveData<Int> = MutableLiveData(0)

    override fun isAdEnabled(): Boolean {
        return true
    }

    /**
     * 获取剩余次数
     */
    fun fetchFreeTimes() {
        val task = execute {
            mainApi.queryFreeTimes(
                "YOUR_APP_KEY",
                DeviceUtil.getDeviceId(app)
            )
        }
        task.onSuccess {
            LogHelper.debug("获取次数信息=>onSuccess：${Gson().toJson(it)}")
            // A null result updates neither the LiveData nor the stored count.
            it?.let {
                freeNum.value = it.apiNum
                // apply() writes the preference in the background, so a read straight after may
                // still see the old count.
                app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(
                        "sp_analysis_video_num",
                        it.apiNum
                    )
                    .apply()
            }
        }
        task.onError {
            LogHelper.debug("获取次数信息=>onError：${it.message}")
            ToastUtils.show(
                app,
                "获取数据失败，请重新试试~"
            )
        }
    }

    /**
     * The event's contents are ignored; any UpdateFreeNumEvent just triggers a new fetch on the
     * main thread, and only while this object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFreeNum(updateFreeNumEvent: UpdateFreeNumEvent) {
        fetchFreeTimes()
    }

}

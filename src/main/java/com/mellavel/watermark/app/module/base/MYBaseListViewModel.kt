package com.mellavel.watermark.app.module.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.LoadType

/**
 * A paged list: [load] asks the subclass for page [page] ([loadList], or [loadData] for untyped
 * lists) and either replaces the list (refresh) or appends to it (next page).
 */
abstract class MYBaseListViewModel<T>(application: Application) : MYBaseViewModel(application) {

    val dataList: MutableList<T> = ArrayList()

    /** The list as last loaded, for the screen to show. */
    val listData = MutableLiveData<List<T>>()

    var page = 0
    var offset = 0
    var hasMore = true
        private set
    private var loading = false

    /** Counts the loads started; a load that a later one has overtaken drops its result. */
    private var generation = 0

    open val pageSize: Int get() = 10

    @Suppress("UNCHECKED_CAST")
    open suspend fun loadList(): List<T> = loadData() as List<T>

    open suspend fun loadData(): List<Any> = emptyList()

    open fun onLoadSuccess(items: List<Any>, isRefresh: Boolean) {}

    open fun onLoadFirstSuccess(items: List<Any>, isRefresh: Boolean) {}

    fun load(type: LoadType) {
        val isRefresh = type == LoadType.REFRESH
        if (loading && !isRefresh) return
        if (isRefresh) {
            page = 0
            offset = 0
        } else {
            if (!hasMore) return
            page++
        }
        loading = true
        val loadingPage = page
        val thisLoad = ++generation
        execute { loadList() }.onSuccess { items ->
            if (thisLoad != generation) return@onSuccess
            loading = false
            if (isRefresh) dataList.clear()
            dataList.addAll(items)
            offset = dataList.size
            hasMore = items.size >= pageSize
            listData.value = ArrayList(dataList)
            @Suppress("UNCHECKED_CAST")
            if (loadingPage == 0) onLoadFirstSuccess(items as List<Any>, isRefresh)
            else onLoadSuccess(items as List<Any>, isRefresh)
        }.onError {
            if (thisLoad != generation) return@onError
            loading = false
            if (!isRefresh) page--
        }
    }

    fun refresh() = load(LoadType.REFRESH)

    fun reload() = load(LoadType.REFRESH)

    fun loadMore() = load(LoadType.LOAD_MORE)
}

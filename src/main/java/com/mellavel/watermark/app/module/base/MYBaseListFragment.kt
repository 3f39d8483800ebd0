package com.mellavel.watermark.app.module.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mellavel.watermark.app.R
import com.welsalia.base.arch.list.ItemCallbackWithData
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.arch.list.loadmore.LoadMoreType
import com.welsalia.topon.module.common.PageState
import config.PageConfig

/**
 * A list screen over a [MYBaseListViewModel]: its layout holds recycler_view, and may hold
 * refresh_layout_view (pull to refresh) and app_page_state_container (the empty state). The next
 * page loads when the list is scrolled to its end.
 */
abstract class MYBaseListFragment<B : ViewDataBinding, VM : MYBaseListViewModel<*>, T> : MYBaseFragment<B, VM>() {

    /** Matches items by key or equality, for the list's adapter. */
    val itemCallback: ItemCallbackWithData<Any> = ListHelper.getSimpleItemCallback()

    /** The owner that item bindings observe with. */
    val itemLifecycleOwner: LifecycleOwner get() = this

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun getAdapter(): CommonAdapter<*>? = null

    open fun listAdapter(): CommonAdapter<*>? = getAdapter()

    open fun onItemClick(itemView: View, view: View, item: T, position: Int) {}

    open fun createPageConfig(): PageConfig.Builder = PageConfig.Builder()

    open fun enableRefresh(): Boolean = true

    open fun loadMoreType(): LoadMoreType = LoadMoreType.DEFAULT

    open fun currentPageState(): PageState = pageState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutId = createPageConfig().build().layoutId
        if (layoutId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = listAdapter() as CommonAdapter<Any?>?
        recycler.layoutManager = createLayoutManager()
        recycler.adapter = adapter
        adapter?.onItemClick = { v, item, position -> onItemClick(v, v, item as T, position) }
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !rv.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        val refresh = view.findViewById<SwipeRefreshLayout?>(R.id.refresh_layout_view)
        refresh?.isEnabled = enableRefresh()
        refresh?.setOnRefreshListener { viewModel.reload() }
        val stateContainer = view.findViewById<FrameLayout?>(R.id.app_page_state_container)
        viewModel.listData.observe(viewLifecycleOwner) { list ->
            refresh?.isRefreshing = false
            adapter?.submitList(ArrayList<Any?>(list))
            showEmpty(stateContainer, list.isEmpty())
        }
    }

    private fun showEmpty(container: FrameLayout?, empty: Boolean) {
        container ?: return
        var emptyView = container.findViewWithTag<TextView>(EMPTY_TAG)
        if (emptyView == null && empty) {
            emptyView = TextView(requireContext()).apply {
                tag = EMPTY_TAG
                setText(R.string.error_nodata_normal)
                gravity = Gravity.CENTER
                textSize = 15f
                setTextColor(0xFF999999.toInt())
            }
            container.addView(emptyView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EMPTY_TAG = "list_empty_state"
    }
}

/*
 * Lists local videos in a four-column grid and returns the tapped one to the activity that opened
 * this screen. The view model's refresh starts loading once the binding is wired, and items are
 * bound to the item_show_content layout. A tap copies the video's title, path, size and duration
 * into the activity's own intent, sets it as an OK result and finishes the activity.
 */
package com.mellavel.watermark.app.module.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.bean.LocalVideoModel
import com.mellavel.watermark.app.databinding.FragmentVideoListBinding
import com.mellavel.watermark.app.module.base.MYBaseListFragment
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.arch.list.createPageAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoListFragment : MYBaseListFragment<FragmentVideoListBinding, VideoListViewModel, Any>() {

    companion object {
        internal const val INITIAL_INDEX = 0
    }

    override val viewModel: VideoListViewModel by viewModel()

    /**
     * Each LocalVideoModel is bound to the layout's BR.model variable.
     */
    private val pageAdapter = createPageAdapter<LocalVideoModel>(R.layout.item_show_content,BR.model,itemCallback,itemLifecycleOwner)

    override fun needsToolbar(): Boolean {
        return false
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 4)

    override fun getAdapter(): CommonAdapter<LocalVideoModel> = pageAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = this
        binding.page = this
        binding.viewModel = viewModel
        // Loading starts only after binding.viewModel is set, so the layout observes the data from
        // the first load.
        viewModel.refresh()
        binding.headerLayout.setOnLeftImageViewClickListener { requireActivity().finish() }
    }

    override fun onItemClick(itemView: View, view: View, item: Any, position: Int) {
        // The cast expects every list item to be a LocalVideoModel; any other type throws
        // ClassCastException.
        val bean = item as LocalVideoModel
        // The activity's launching intent is reused as the result, so any extras it already
        // carried are returned with these four.
        val intent = requireActivity().intent
        intent.putExtra("title", bean.title)
        intent.putExtra("path", bean.videoPath)
        intent.putExtra("size", bean.videoSize)
        intent.putExtra("duration", bean.duration)
        // setResult comes before finish so the caller receives RESULT_OK with the chosen video.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        activity?.finish()

    }



}

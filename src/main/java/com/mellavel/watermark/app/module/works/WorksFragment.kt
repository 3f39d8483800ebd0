/*
 * Hosts the works screen: two tabs, each a WorksListFragment given its index through
 * "intent_wmfile_list_type", shown in a ViewPager tied to the TabLayout. A manage toggle switches
 * the label between "管理" and "取消", shows or hides the delete icon, and posts ChangeDeleteEvent and
 * ChangeWorksTabEvent over EventBus so the lists follow. Selecting a page or finishing a delete
 * resets manage mode and posts the reset. The fragment registers as the view model's
 * WorksTabListener, so a tab change from there moves the pager and may show an interstitial.
 */
package com.mellavel.watermark.app.module.works

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mellavel.watermark.app.data.event.ChangeDeleteEvent
import com.mellavel.watermark.app.data.event.ChangeWorksTabEvent
import com.mellavel.watermark.app.databinding.FragmentWorksBinding
import com.mellavel.watermark.app.module.base.MYBaseFragment
import com.welsalia.common.util.AdConfigUtil
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorksFragment : MYBaseFragment<FragmentWorksBinding, WorksViewModel>(), WorksViewModel.WorksTabListener {

    /**
     * Returns false, so this fragment is not an EventBus subscriber; here it only posts events.
     */
    override fun isEventBusEnabled(): Boolean {
        return false
    }

    override val viewModel: WorksViewModel by viewModel()

    private val tabTitles = listOf("视频", "音频")
    private val tabFragments = ArrayList<Fragment>()
    /**
     * The only record of manage state. Each change to it is followed by setting the label, setting
     * delete icon visibility and posting a ChangeDeleteEvent.
     */
    private var isManaging = false;

    companion object {
        /**
         * Stored in the companion, so one value is shared by all instances. It starts at 0, the
         * first tab, and only onPageSelected changes it.
         */
        var selectedTabIndex = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.listener = this
        binding.page = this
        binding.viewModel = viewModel
        binding.setLifecycleOwner(this)
        binding.ivDelete.setOnClickListener(DeleteCheckedClick())
        binding.tvManagerState.setOnClickListener {

            // The events below keep both list tabs in step with this toggle.
            isManaging = !isManaging
            binding.tvManagerState.text = if (isManaging) {
                "取消"
            } else {
                "管理"
            }
            binding.ivDelete.isVisible = isManaging
            EventBus.getDefault().post(ChangeDeleteEvent(isManaging))
            // The pager index is posted, but WorksListViewModel.changeTab reloads without reading
            // it.
            EventBus.getDefault().post(ChangeWorksTabEvent(binding.vpContent.currentItem))

        }
        // Builds one list fragment per title, so index 0 is the video list and 1 is the audio
        // list, matching the 0/1 list type that WorksListViewModel reads.
        tabTitles.forEachIndexed { index, _ ->
            val fragment = childFragmentManager.fragmentFactory.instantiate(
                requireContext().classLoader, WorksListFragment::class.java.name
            )
            val bundle = Bundle()
            bundle.putInt("intent_wmfile_list_type", index)
            fragment.arguments = bundle
            tabFragments.add(fragment)
        }

        // A limit equal to the tab count (2) keeps both pages alive while the other tab is
        // showing.
        binding.vpContent.offscreenPageLimit = tabTitles.size

        binding.vpContent.adapter = object : FragmentPagerAdapter(
            childFragmentManager
        ) {
            override fun getCount(): Int = tabTitles.size

            // Returns the fragments built above instead of creating a new one on each call.
            override fun getItem(position: Int): Fragment = tabFragments[position]
            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }

        binding.tabLayout.setupWithViewPager(binding.vpContent)
        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                val oldIndex = selectedTabIndex
                selectedTabIndex = position


                // 切换后更新状态
                isManaging = false

                binding.tvManagerState.text = "管理"
                binding.ivDelete.isVisible = isManaging
                EventBus.getDefault().post(ChangeDeleteEvent(isManaging))

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }


    /**
     * WorksTabListener callback; resets manage mode and notifies the lists the same way a page
     * switch does.
     */
    override fun onDeleteComplete() {
        isManaging = false
        binding.tvManagerState.text = "管理"
        binding.ivDelete.isVisible = isManaging
        EventBus.getDefault().post(ChangeDeleteEvent(isManaging))

    }

    override fun onTabChanged(selectedPosition: Int) {

        // When the position differs from the current page, this fires onPageSelected, which also
        // resets manage mode.
        binding.vpContent.currentItem = selectedPosition

        // The ad is shown only when the "works_make_interstitial" switch is on; the splash ad
        // entry uses the same key.
        if (AdConfigUtil.isEnabled("works_make_interstitial")) {
            showInterstitialAd()
        }

    }


}

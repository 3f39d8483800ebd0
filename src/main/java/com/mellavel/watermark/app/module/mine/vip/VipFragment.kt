/*
 * Builds the membership screen on top of AhzyVipFragment. The getter overrides give the base class
 * this binding's views, ids and layout. onActivityCreated binds the layout to the fragment and
 * VipViewModel, fills a four-column benefit grid from clipInfos, and fills a scaling banner from
 * imageResIds. Back presses go through exitToMain.
 */
package com.mellavel.watermark.app.module.mine.vip

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.adapter.ImageAdapter
import com.mellavel.watermark.app.data.bean.ClipInfo
import com.mellavel.watermark.app.databinding.FragmentMemberVipBinding
import com.mellavel.watermark.app.module.main.MainActivity
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.ActivityRouter
import com.welsalia.base.widget.GridSpacingItemDecoration
import com.welsalia.common.data.bean.GoodInfoWrap
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.to.aboomy.pager2banner.ScaleInTransformer
import indicator.IndicatorView
import log.LogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toast.ToastUtils
import util.ConvertUtils
import util.SystemBarHelper

class VipFragment :
    AhzyVipFragment<FragmentMemberVipBinding, VipViewModel>() {

    companion object {
        /**
         * Passed to setResult in exitToMain; 0 is the value of Activity.RESULT_CANCELED.
         */
        const val defaultResultCode = 0

        /**
         * The from_guide key must match the one VipViewModel reads from its Bundle.
         */
        fun launch(any: Any, fromGuide: Boolean?) {
            val router = ActivityRouter(any)
            router.putExtra("from_guide", fromGuide)
            router.startFragment(VipFragment::class.java)
        }
    }

    /**
     * Koin passes the fragment arguments as the Bundle constructor parameter of VipViewModel, so
     * fromGuide comes from those arguments.
     */
    private val vipViewModel: VipViewModel by viewModel { parametersOf(arguments) }

    override fun onUserVisible(isVisible: Boolean) {
        super.onUserVisible(isVisible)
        // Stops when getRecycleView returns null.
        val recyclerView = getRecycleView() ?: return
        if (isVisible) {
            // The goods adapter must be a CommonAdapter, or this cast throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            (recyclerView.adapter as CommonAdapter<GoodInfoWrap>).submitList(getViewModel().goodInfoList)
        } else {
            // When not visible, shows a toast and brings MainActivity forward with the same flags
            // exitToMain uses.
            ToastUtils.show(this, "加载商品信息失败，请稍后再试")
            val router = ActivityRouter(this)
            router.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            router.startActivity(MainActivity::class.java, null)
        }
    }


    override fun getViewModel(): VipViewModel = vipViewModel


    /**
     * 退出页面，来自引导页时先回到首页
     */
    fun exitToMain() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance and clears the
        // activities above it, instead of stacking a new one.
        if (getViewModel().fromGuide) {
            val router = ActivityRouter(this)
            router.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            router.startActivity(MainActivity::class.java, null)
        }
        val activity = activity
        // This check is false both for a null activity and for one already finishing, so setResult
        // and finish run only on a live activity.
        if (activity?.isFinishing == false) {
            activity.setResult(defaultResultCode)
            activity.finish()
        } else {
            LogHelper.log("IntentUtils activity is null or is finishing")
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lifecycle owner lets the binding observe LiveData; page and viewModel are layout
        // variables.
        binding.lifecycleOwner = this
        binding.page = this
        binding.viewModel = getViewModel()
        SystemBarHelper.setup(activity)

        // The twelve clipInfos fill three rows of four.
        binding.recyclerEquityView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerEquityView.adapter = object :
            CommonAdapter<ClipInfo>(
                pageId = BR.itemViewModel,
                diffCallback = ListHelper.getSimpleItemCallback()
            ) {
            override val itemLayoutId: Int
                get() = R.layout.item_clip_vip
        }.apply {
            submitList(getViewModel().clipInfos)
        }

        val indicatorView = IndicatorView(requireContext()).apply {
            normalColor = Color.DKGRAY
            selectedColor = Color.WHITE
        }
        // The banner images go into the adapter before it is attached to the banner.
        ImageAdapter().apply {
            setNewData(getViewModel().imageResIds)
        }.also {
            binding.banner.viewPager2.setPageTransformer(ScaleInTransformer())
            val banner = binding.banner
            // 替换已有指示器
            banner.setIndicator(indicatorView)
            banner.setAdapter(it)
        }
    }

    override fun initRecyclerDecoration(vipGoodRecyclerView: RecyclerView) {
        // dp2px of 0 gives 0 px, so this decoration adds no gap between goods items.
        vipGoodRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(ConvertUtils.dp2px(requireContext(), 0))
        )
    }

    override fun getPrivacyView() = binding.tvAppPrivacy
    override fun getAboutView() = binding.tvAbout
    override fun getRecycleView() = binding.recycleView
    override fun getPageId() = BR.itemViewModel
    override fun getLayoutResId() = R.layout.fragment_member_vip
    override fun shouldLoadLazily() = false
    /**
     * Always handled here by exitToMain.
     */
    override fun onBackPressed(): Boolean {
       exitToMain()
        return true
    }

    /**
     * Reads colorPrimary from the audio editor UI library's R class, not the app's own R.
     */
    override fun getStatusBarColor() =
        requireActivity().getColor(com.huawei.hms.audioeditor.ui.R.color.colorPrimary)

}

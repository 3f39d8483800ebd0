/*
 * Membership purchase screen built on AhzyVipFragment. This subclass fills in the base class's
 * hooks: price item layout, span count and spacing, color, privacy text view, agreement URL, and
 * what happens after a purchase. onActivityCreated binds the view model, then fills a banner
 * carousel and a perks grid from the fixed lists in VipViewModel. The guide flag from the launch
 * arguments decides whether leaving the screen, by the close button or after a purchase, first
 * starts MainActivity before the activity finishes.
 */
package com.mellavel.watermark.app.fragment.vip

import app.ui.adapter.BannerAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerConfig
import banner.ZoomPageTransformer
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.module.main.MainActivity
import com.mellavel.watermark.app.databinding.FragmentVipBinding
import com.mellavel.watermark.app.model.ClipInfo
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.frame.rxbase.eventbus.BaseEvent
import com.welsalia.frame.rxbase.eventbus.EventBusUtils
import decoration.SpaceItemDecoration
import diff.DiffCallback
import diff.DiffCallbackFactory
import listadapter.BaseListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.welsalia.base.util.ActivityRouter
import util.DensityUtils
import systembar.SystemBarHelper

class VipFragment : AhzyVipFragment<FragmentVipBinding, VipViewModel>() {

    /**
     * Opens this fragment through ActivityRouter with the given bundle. Put a boolean "guide" in
     * it so MainActivity is started when the screen is left.
     */
    companion object Launcher {
        fun start(any: Any, bundle: Bundle?) {
            ActivityRouter(any).apply { this.bundle = bundle }.startFragment(VipFragment::class.java)
        }
    }

    /**
     * Adapter for the perks grid. Each ClipInfo is bound to the BR.viewModel variable of
     * item_equity_menu.
     */
    class ClipInfoAdapter(itemCallback: DiffCallback<ClipInfo>) :
        BaseListAdapter<ClipInfo>(
            itemCallback, BR.viewModel
        ) {
        override fun getItemViewLayout(viewType: Int): Int {
            return R.layout.item_equity_menu
        }
    }


    /**
     * Koin passes the fragment arguments as the Bundle parameter. VipViewModel takes a non-null
     * Bundle, so this fragment must be launched with arguments.
     */
    private val vipViewModel: VipViewModel by viewModel { parametersOf(arguments) }
    override fun getViewModel(): VipViewModel = vipViewModel
    override val isCloseable: Boolean get() = true
    override val isAutoPlayEnabled: Boolean get() = false

    override fun onOrderStatusLoaded(resp: OrderStatusWithOutTokenResp?) {
        super.onOrderStatusLoaded(resp)
        // After the base handling, an event with code 3005 is posted on the event bus for every
        // response, including null.
        EventBusUtils.sendEvent(BaseEvent<Any>(3005))
    }

    /**
     * This is the same exit as the close button: with guide set, MainActivity starts first, then
     * the hosting activity finishes.
     */
    override fun finishAfterPurchase() {
        if (vipViewModel.guide) startActivity(Intent(requireContext(), MainActivity::class.java))
        activity?.finish()
    }

    override fun addItemDecoration(vipGoodRecyclerView: RecyclerView) {
        val space = SpaceItemDecoration(3, DensityUtils.dp2px(requireContext(), 0), false)
        vipGoodRecyclerView.addItemDecoration(space)
    }

    override fun getSpanCount(): Int? = 6

    override fun getItemLayout(): Int? = R.layout.item_price

    override fun getPrivacyTextView(): TextView = binding.tvAppPrivacy

    override fun getRecycleView(): RecyclerView = binding.recycleView

    override fun getPrimaryColor(): Int = requireActivity().getColor(R.color.colorPrimary)

    override fun getAgreementUrl(): String {
        return "http://platform.example:8080/#/news/members_agreement/vivo/2445"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lifecycle owner lets LiveData used in the layout refresh the views.
        // executePendingBindings applies page and viewModel right away, before the recycler and
        // banner are set up.
        binding.lifecycleOwner = this
        binding.page = this@VipFragment
        binding.viewModel = vipViewModel
        binding.executePendingBindings()
        SystemBarHelper.setup(activity)
        initRecycler()
        binding.ivClose.setOnClickListener {
            if (vipViewModel.guide) startActivity(Intent(requireContext(), MainActivity::class.java))
            activity?.finish()
        }

        initBanner()
    }

    private fun initBanner() {

        val indicatorConfig = BannerConfig(requireContext())
            .indicatorNormalColor(Color.DKGRAY)
            .indicatorSelectedColor(Color.WHITE)

        val adapter = BannerAdapter()
        // The banner shows the four member images in list order.
        adapter.setNewData(vipViewModel.bannerImages)

        binding.banner.viewPager2.setPageTransformer(ZoomPageTransformer())
        binding.banner.setIndicator(indicatorConfig).setAdapter(adapter)
    }

    private fun initRecycler() {

        // With four columns, the twelve perks from VipViewModel fill three rows.
        binding.recyclerEquityView.layoutManager = GridLayoutManager(requireContext(), 4)
        // DiffCallbackFactory.create() supplies the item comparison. submitList hands over the
        // fixed list once.
        binding.recyclerEquityView.adapter = ClipInfoAdapter(DiffCallbackFactory.create()).apply {
            submitList(vipViewModel.clipInfos)
        }

    }
}

package com.welsalia.common.module.mine.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.BindingInflater
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.GoodInfoWrap
import com.welsalia.common.data.bean.OrderStatusWithOutTokenResp
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.util.PolicyUrls
import kotlinx.coroutines.launch
import listener.ItemClickListener
import toast.ToastUtils

/**
 * The membership page: the goods from the server in a grid, the pay channel, and pay. A user who is
 * not signed in is sent to sign in first; the purchase counts only when the server confirms it.
 */
abstract class AhzyVipFragment<B : ViewDataBinding, VM : AhzyVipViewModel> : Fragment(),
    FragmentContainerActivity.BackPressHandler {

    lateinit var binding: B

    abstract fun getViewModel(): VM

    /** The page's layout; 0 inflates the binding class the page names. */
    open fun getLayoutResId(): Int = 0

    abstract fun getRecycleView(): RecyclerView?

    open fun getPrivacyView(): TextView? = null

    /** The older pages' name for [getPrivacyView]. */
    open fun getPrivacyTextView(): TextView? = null

    /** The agreement page the privacy link opens. */
    open fun getAgreementUrl(): String = PolicyUrls.userAgreementUrl(requireContext())

    /** The colour of the agreement link; 0 keeps the layout's. */
    open fun getPrimaryColor(): Int = 0

    /** Whether the page can be left before buying (the older pages' close button). */
    open val isCloseable: Boolean get() = true

    /** Whether the page's banner turns by itself. */
    open val isAutoPlayEnabled: Boolean get() = true

    open fun getAboutView(): TextView? = null

    /** The layout variable that the goods' item layout binds each good to. */
    open fun getPageId(): Int = BR.viewModel

    open fun getItemLayout(): Int? = null

    open fun getSpanCount(): Int? = null

    open fun shouldLoadLazily(): Boolean = true

    open fun getStatusBarColor(): Int = 0

    open fun initRecyclerDecoration(vipGoodRecyclerView: RecyclerView) {}

    /** The older pages' name for [initRecyclerDecoration]. */
    open fun addItemDecoration(vipGoodRecyclerView: RecyclerView) {}

    /** Told of the order's outcome after each payment. */
    open fun onOrderStatusLoaded(resp: OrderStatusWithOutTokenResp?) {}

    /** The goods group the page sells. */
    open fun getGoodGroupId(): String = "vip"

    /** Told true when the goods are loaded and shown, false when they could not be loaded. */
    open fun onUserVisible(isVisible: Boolean) {}

    /** After the server confirmed a purchase. */
    open fun finishAfterPurchase() {
        activity?.finish()
    }

    override fun onBackPressed(): Boolean = false

    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = if (getLayoutResId() == 0) BindingInflater.inflate(this, inflater, container)
        else DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getStatusBarColor() != 0) requireActivity().window.statusBarColor = getStatusBarColor()
        val privacy = getPrivacyView() ?: getPrivacyTextView()
        if (getPrimaryColor() != 0) privacy?.setTextColor(getPrimaryColor())
        privacy?.setOnClickListener {
            WebPageFragment.open(requireContext(), getAgreementUrl(), "会员服务协议")
        }
        getAboutView()?.setOnClickListener {
            WebPageFragment.open(requireContext(), PolicyUrls.privacyPolicyUrl(requireContext()), "隐私政策")
        }
        getRecycleView()?.let { rv ->
            rv.layoutManager = GridLayoutManager(requireContext(), getSpanCount() ?: 3)
            initRecyclerDecoration(rv)
            addItemDecoration(rv)
            rv.adapter = object : CommonAdapter<GoodInfoWrap>(
                variableId = getPageId(),
                itemCallback = ListHelper.getSimpleItemCallback(),
                itemClickListener = object : ItemClickListener<GoodInfoWrap> {
                    override fun onItemClick(rootView: View, clickView: View, item: GoodInfoWrap, position: Int) {
                        getViewModel().selectGood(item)
                    }
                }
            ) {
                override fun getLayoutId(): Int = getItemLayout() ?: R.layout.item_vip_good
            }
        }
        if (!shouldLoadLazily()) loadGoods()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) loadGoods()
    }

    private fun loadGoods() {
        loaded = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val goods = AhzyLib.getGoodListWithOutToken(getGoodGroupId())
                getViewModel().goodInfoList = goods.map { GoodInfoWrap(it) }
                getViewModel().goodInfoList.firstOrNull()?.select?.set(true)
                @Suppress("UNCHECKED_CAST")
                (getRecycleView()?.adapter as? CommonAdapter<GoodInfoWrap>)?.submitList(getViewModel().goodInfoList)
                onUserVisible(true)
            } catch (e: Exception) {
                AhzyLib.logError("good_list", e)
                onUserVisible(false)
            }
        }
    }

    /** Pays for the picked good through the picked channel. */
    fun onClickPay(view: View?) {
        val good = getViewModel().selectedGood()
        if (good == null) {
            ToastUtils.show(this, "请选择会员套餐")
            return
        }
        val channel = getViewModel().oPayChannel.value ?: return
        AhzyLib.pay(requireActivity(), channel, good.id, good.realPrice) { success, code, _ ->
            if (!isAdded) return@pay
            onOrderStatusLoaded(OrderStatusWithOutTokenResp(success))
            when {
                success -> {
                    ToastUtils.show(this, "开通成功")
                    finishAfterPurchase()
                }
                code == 10004 -> {
                    ToastUtils.show(this, "请先登录")
                    WeChatLoginActivity.launch(requireActivity())
                }
                else -> ToastUtils.show(this, "支付未完成，会员未开通")
            }
        }
    }

    fun onClickBack(view: View?) {
        if (!onBackPressed()) activity?.finish()
    }
}

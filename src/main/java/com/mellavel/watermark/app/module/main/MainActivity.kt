/*
 * Builds the main tabbed screen by hand. It takes the fragment classes, icons and titles from
 * MainTabHelper and adds each tab to the helper's StableFragmentTabHost. It then selects the
 * helper's current tab and highlights it. The activity registers itself as MainViewModel's
 * listener, so tab events the view model receives switch tabs here. It also passes an API key from
 * the services config and a random licence id to the video editor SDK's MediaApplication, then
 * runs the update check.
 */
package com.mellavel.watermark.app.module.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.mellavel.watermark.app.data.event.ChangeWorksTabEvent
import com.mellavel.watermark.app.databinding.ActivityMainBinding
import com.mellavel.watermark.app.utils.KotlinUtils
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.widget.tab.StableFragmentTabHost
import com.welsalia.common.module.main.AhzyMainActivity
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.videoeditor.sdk.MediaApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogHelper
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID

class MainActivity : AhzyMainActivity<ActivityMainBinding>(), MainViewModel.TabChangeListener {
    companion object {
        var tabIndex = 0
    }

    private val viewModel: MainViewModel by viewModel()

    override fun initUi(savedInstanceState: Bundle?) {
        mViewBinding.setLifecycleOwner(this)
        mViewBinding.setViewModel(viewModel)
        mViewBinding.setPage(this@MainActivity)

        viewModel.tabChangeListener = this@MainActivity

        val tabHelper = MainTabHelper(this, supportFragmentManager, mViewBinding.tabhost, Color.parseColor("#FF2475FD"))
        val tabHost = tabHelper.mTabHost
        // setup has to run before any addTab call below.
        tabHost.setup(tabHost.context, tabHelper.mFragmentManager, tabHelper.mContainerId)
        val fragmentClasses = MainTabHelper.fragmentClasses.toTypedArray()
        // The icon and title arrays must hold at least as many entries as there are fragment
        // classes, or indexing by i fails.
        for (i in fragmentClasses.indices) {
            // 标签样式：只有图标、只有标题或图标加标题
            var view: View? = null
            if (tabHelper.iconResIds != null) {
                view = tabHelper.createTabView(tabHelper.iconResIds!![i], null)
            }
            if (tabHelper.titleResIds != null) {
                view = tabHelper.createTabView(null, tabHelper.titleResIds!![i])
            }
            // Each later branch overwrites the view chosen before it. With both arrays present,
            // for example, the icon-only and title-only views are built and dropped, and the
            // combined view is kept. With neither, the indicator view is null.
            if (tabHelper.iconResIds != null && tabHelper.titleResIds != null) {
                view = tabHelper.createTabView(tabHelper.iconResIds!![i], tabHelper.titleResIds!![i])
            }
            // Tags are the indices as strings, such as "0" and "1", and also serve as fragment
            // tags.
            val tabSpec = tabHost.newTabSpec(i.toString()).setIndicator(view)!!
            val clazz = fragmentClasses[i]
            tabSpec.setContent(StableFragmentTabHost.DummyTabFactory(tabHost.mContext))
            val tag = tabSpec.tag
            val tabInfo = StableFragmentTabHost.TabInfo(tag, clazz)
            if (tabHost.mAttached) {
                // 已存在的同标签Fragment先分离
                tabInfo.fragment = tabHost.mFragmentManager?.findFragmentByTag(tag)
                if (tabInfo.fragment != null && !tabInfo.fragment!!.isDetached) {
                    val transaction = tabHost.mFragmentManager!!.beginTransaction()
                    // The arguments are cleared before detaching, and the transaction is committed
                    // asynchronously.
                    tabInfo.fragment!!.arguments = null
                    transaction.detach(tabInfo.fragment!!)
                    transaction.commit()
                }
            }
            // Adding to mTabs alongside addTab keeps mTabs index i matched to fragmentClasses[i].
            tabHost.mTabs!!.add(tabInfo)
            tabHost.addTab(tabSpec)
        }
        tabHost.tabWidget.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        tabHost.setOnTabChangedListener(tabHelper.mInnerTabListener)
        val currentTab = tabHelper.mCurrentTab
        tabHost.setCurrentTab(currentTab)
        // With no selected icons, only the title highlight is updated, and only when titles exist.
        // Otherwise the full tab state, including the icon, is updated.
        if (MainTabHelper.selectedIconResIds.toTypedArray().isEmpty()) {
            if (!tabHelper.titleResIds.isNullOrEmpty()) {
                tabHelper.updateTitleState(currentTab, true)
            }
        } else {
            tabHelper.updateTabState(currentTab, true)
        }
        tabHost.mInitialized = true
        // This is assigned only after the initial setCurrentTab call above.
        tabHelper.mOnTabChangeListener = MainTabChangeListener()

        val config = AGConnectServicesConfig.fromContext(this)
        LogHelper.log("=====集成华为VideoSDK=====")
        MediaApplication.getInstance().setApiKey(config.getString("client/api_key"))
        // A new random licence id is generated on every initUi call, so it differs each time the
        // activity is created.
        MediaApplication.getInstance().setLicenseId(UUID.randomUUID().toString())

        KotlinUtils.checkAppUpdate(this, false)
    }

    /**
     * Switches the main tab at once, then posts the inner position 300 ms later from a coroutine.
     * For example, onChangeTab(2, 1) selects tab 2 and then posts ChangeWorksTabEvent(1).
     */
    override fun onChangeTab(mainTabPosition: Int, worksTabPosition: Int) {
        mViewBinding.tabhost.setCurrentTab(mainTabPosition)
        launch {
            delay(300)
            EventBus.getDefault().post(ChangeWorksTabEvent(worksTabPosition))
        }
    }

    /**
     * Switches only the main tab, with no follow-up event.
     */
    override fun onChangeTabPosition(position: Int) {
        mViewBinding.tabhost.setCurrentTab(position)
    }

    override fun provideViewModel(): BaseViewModel = viewModel
}

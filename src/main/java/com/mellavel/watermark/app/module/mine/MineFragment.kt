/*
 * Builds the "mine" screen on top of AhzyMineFragment by binding the layout to this fragment and
 * MineViewModel, giving each row its own click listener and restoring the download switch from
 * preferences. On every resume it asks the view model to refresh the remaining free count, but
 * only when user info is already loaded. navigateToVip opens VipFragment with "from_guide" set to
 * false.
 */
package com.mellavel.watermark.app.module.mine

import android.os.Bundle
import android.widget.TextView
import com.mellavel.watermark.app.MyApplication
import com.mellavel.watermark.app.databinding.FragmentMineBinding
import com.mellavel.watermark.app.module.dialog.AccountClickListener
import com.mellavel.watermark.app.module.dialog.PlayClickListener
import com.mellavel.watermark.app.module.dialog.UserAgreementClickListener
import com.mellavel.watermark.app.module.home.ContactClickListener
import com.mellavel.watermark.app.module.home.FeedbackClickListener
import com.mellavel.watermark.app.module.home.PrivacyPolicyClickListener
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.module.mine.AhzyMineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.PrefsUtils

class MineFragment : AhzyMineFragment<FragmentMineBinding, MineViewModel>() {

    companion object {
        const val INITIAL_POSITION = 0
    }

    override val viewModel: MineViewModel by viewModel()

    /**
     * Extras must be put on the router before startFragment so the VIP screen receives them.
     */
    override fun navigateToVip() {
        val router = ActivityRouter(this)
        router.putExtra("from_guide", false)
        router.startFragment(VipFragment::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a lifecycle owner, data binding does not observe LiveData, so bound values such
        // as freeNum would never refresh the views.
        mViewBinding.setLifecycleOwner(this)
        mViewBinding.page = this
        mViewBinding.setViewModel(viewModel)

        mViewBinding.apply {
            layoutItem01.setOnClickListener(ContactClickListener(this@MineFragment, 1))

            layoutItem02.setOnClickListener(FeedbackClickListener(this@MineFragment, 1))

            layoutItem03.setOnClickListener(PrivacyPolicyClickListener(this@MineFragment, 1))

            layoutItem04.setOnClickListener(UserAgreementClickListener(this@MineFragment, 1))

            layoutItem06.setOnClickListener(AccountClickListener(this@MineFragment, 2))

            layoutItem07.setOnClickListener(PlayClickListener(this@MineFragment, 1))

            // The switch starts from the stored "sp_downloadstatus" flag, which reads as false
            // when nothing has been saved yet.
            val application = MyApplication.getInstance()
            val status = PrefsUtils.getPreferences(application).getBoolean("sp_downloadstatus", false)
            switchBtnDownload.isChecked = status
            // The listener is attached only after isChecked is set, so restoring the saved state
            // does not fire it.
            switchBtnDownload.setOnCheckedChangeListener(DownloadSwitchChangeListener(this@MineFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        // With no user info, no free-count request is made and freeNum keeps its last value.
        if (viewModel.userInfo.value != null) {
            viewModel.fetchFreeTimes()
        }
    }

    /**
     * Supplies the TextView the base class fills with the app version.
     */
    override fun getAppVersionView(): TextView {
        return mViewBinding.tvAppVersion
    }
}

package com.mellavel.watermark.app.module.dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.AccountManager
import com.welsalia.common.module.mine.accountsetting.AccountSettingFragment
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import toast.ToastUtils

/** The "my account" row: signs in first when nobody is signed in, else opens the account screen. */
class AccountClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AccountManager.getUserInfo(fragment.requireContext()) == null) {
            ToastUtils.show(fragment, "请先登录~")
            WeChatLoginActivity.launch(fragment.requireActivity())
            return
        }
        ActivityRouter(fragment).startFragment(AccountSettingFragment::class.java)
    }
}

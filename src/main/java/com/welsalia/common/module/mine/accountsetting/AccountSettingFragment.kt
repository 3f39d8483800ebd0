/*
 * Shows the signed-in user's nickname and a sign-out button. The tap goes through
 * AccountSettingViewModel.logout, and the result handlers decide the outcome: success shows a
 * toast and closes the hosting activity, while an error only shows a toast, so the screen stays
 * open for another try.
 */
package com.welsalia.common.module.mine.accountsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mellavel.watermark.app.R
import com.welsalia.common.AccountManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

/** The account screen: who is signed in, and 退出登录. */
class AccountSettingFragment : Fragment() {
    private val viewModel: AccountSettingViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.titleCenterView).text = "账号管理"
        view.findViewById<View>(R.id.titleLeftView).setOnClickListener { requireActivity().finish() }
        // The name is read once when the view is created, so a later change to the account is not
        // shown until the screen is rebuilt. A null user leaves the label empty.
        val user = AccountManager.getUserInfo(requireContext())
        view.findViewById<TextView>(R.id.tv_account_name).text = user?.nickName ?: ""
        view.findViewById<View>(R.id.tv_logout).setOnClickListener {
            // logout returns the result of execute, so the success and error branches are attached
            // to that same call.
            viewModel.logout().onSuccess {
                ToastUtils.show(requireContext(), "已退出登录")
                requireActivity().finish()
            }.onError {
                ToastUtils.show(requireContext(), "退出失败，请稍后再试")
            }
        }
    }
}

/*
 * Runs WeChat sign-in behind a consent gate. The agreed flag in WeChatLoginViewModel, seeded from
 * the intent and mirrored by the checkbox, decides whether sign-in starts at once or only after
 * the consent dialog. login() uses loggingIn to block repeated starts and reports the outcome on
 * the UI thread.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mellavel.watermark.app.R
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.LoginChannel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toast.ToastUtils

/**
 * Sign in with WeChat. The user agrees to the agreement and policy first (ticked here or on the
 * consent sheet); a successful sign-in closes the screen with RESULT_OK.
 */
class WeChatLoginActivity : AppCompatActivity() {

    /**
     * The intent's extras, or an empty Bundle when there are none, go to the view model, whose
     * agreed flag starts from the "agreed" extra.
     */
    private val viewModel: WeChatLoginViewModel by viewModel { parametersOf(intent.extras ?: Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_login)
        val agree = findViewById<CheckBox>(R.id.cb_agree)
        agree.isChecked = viewModel.agreed.value == true
        // The dialog callback below sets isChecked, which fires this listener when the state
        // changes, so agreed becomes true there as well.
        agree.setOnCheckedChangeListener { _, checked -> viewModel.agreed.value = checked }
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_wechat_login).setOnClickListener {
            // The channel check comes first, so an unavailable WeChat channel shows a toast
            // whatever the consent state.
            if (!AhzyLib.isLoginChannelAvailable(LoginChannel.WECHAT)) {
                ToastUtils.show(this, "暂不支持微信登录")
            } else if (viewModel.agreed.value == true) {
                login()
            } else {
                ClockUserDialog().show(this, null) {
                    agree.isChecked = true
                    login()
                }
            }
        }
    }

    private fun login() {
        // loggingIn stays true until the callback clears it, so repeated taps start only one
        // sign-in.
        if (viewModel.loggingIn.value == true) return
        viewModel.loggingIn.value = true
        AhzyLib.weChatLogin { success, _, _, message ->
            runOnUiThread {
                viewModel.loggingIn.value = false
                if (success) {
                    ToastUtils.show(this, "登录成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // A null message leaves only the failure prefix.
                    ToastUtils.show(this, "登录失败：" + (message ?: ""))
                }
            }
        }
    }

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, WeChatLoginActivity::class.java))
        }

        /** The older screens' form: the login screen from any context; WeChat is the one channel offered. */
        fun start(context: Context, channels: List<LoginChannel>) {
            val intent = Intent(context, WeChatLoginActivity::class.java)
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/*
 * Defines two Koin modules: one builds view models and fills their constructor arguments from the
 * container through get(), the other registers three singletons.
 */
package com.welsalia.common.di

import android.os.Bundle
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.module.mine.AhzyMineViewModel
import com.welsalia.common.module.mine.accountsetting.AccountSettingViewModel
import com.welsalia.common.module.mine.feedback.FeedbackViewModel
import com.welsalia.common.module.web.WebViewModel
import com.welsalia.common.module.wechatlogin.WeChatLoginViewModel
import converter.JsonProvider
import network.ApiFactory
import network.SecondApiFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AhzyModule {

    val viewModelModule = module {
        viewModel { BaseViewModel(get()) }
        viewModel { FeedbackViewModel(get(), get()) }
        viewModel { WebViewModel(get(), get()) }
        // The Bundle is a parameter the caller supplies when requesting this view model, not
        // something looked up in the container.
        viewModel { (bundle: Bundle) ->
            WeChatLoginViewModel(get(), bundle)
        }
        viewModel { AccountSettingViewModel(get()) }
        viewModel { AhzyMineViewModel(get()) }
    }

    val netModule = module {
        // Each single is built once, on first lookup, and the same instance is shared afterwards.
        single { ApiFactory().create() }
        single { SecondApiFactory().create() }
        single { JsonProvider.provide() }
    }
}

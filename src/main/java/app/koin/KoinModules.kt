package app.koin

import android.app.Application
import android.os.Bundle
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.data.net.RetrofitServiceProvider
import com.mellavel.watermark.app.fragment.vip.VipViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object KoinModules {

    // viewModel的koin依赖注入模块
    val vipModule = module {
        // The caller must pass the Bundle as a parameter when requesting this view model.
        viewModel { (bundle: Bundle) ->
            VipViewModel(get<Application>(), bundle)
        }
    }

    val networkModule = module {
        // A single shared MainApi instance for the whole app.
        single<MainApi> { RetrofitServiceProvider().getWaterMarkApi() }
    }
}

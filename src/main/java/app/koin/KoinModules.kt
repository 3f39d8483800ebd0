/*
 * Koin modules that supply the app's view models and a shared network API to whatever loads them.
 * Each get() call is resolved by the constructor parameter's type from the loaded modules, so
 * every type requested must be declared in one of them. Screens that need arguments pass a Bundle
 * at injection time through parametersOf.
 */
package app.koin

import android.app.Application
import android.os.Bundle
import com.mellavel.watermark.app.data.net.MainApi
import com.mellavel.watermark.app.data.net.RetrofitServiceProvider
import com.mellavel.watermark.app.fragment.vip.VipViewModel
import com.mellavel.watermark.app.module.home.AnalysisVideoViewModel
import com.mellavel.watermark.app.module.home.ChangeVideoMd5ViewModel
import com.mellavel.watermark.app.module.home.HomeViewModel
import com.mellavel.watermark.app.module.home.NetPhotoWaterMarkViewModel
import com.mellavel.watermark.app.module.home.TextToAudioViewModel
import com.mellavel.watermark.app.module.home.VideoListViewModel
import com.mellavel.watermark.app.module.home.VideoToAudioViewModel
import com.mellavel.watermark.app.module.main.MainViewModel
import com.mellavel.watermark.app.module.mine.MineViewModel
import com.mellavel.watermark.app.module.works.LookVideoViewModel
import com.mellavel.watermark.app.module.works.WorksListViewModel
import com.mellavel.watermark.app.module.works.WorksViewModel
import com.mellavel.watermark.app.module.works.audio.AudioPlayViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object KoinModules {

    // viewModel的koin依赖注入模块
    val vipModule = module {
        // The parameter is a non-null Bundle here, so the caller must pass one through
        // parametersOf; unlike the appModule entries, there is no fallback to an empty Bundle.
        viewModel { (bundle: Bundle) ->
            VipViewModel(get<Application>(), bundle)
        }
    }

    val networkModule = module {
        // Declared as single, so one MainApi is built on first request and the same instance is
        // handed to every view model that asks for it.
        single<MainApi> { RetrofitServiceProvider().getWaterMarkApi() }
    }

    // 当前版本各页面的 viewModel；需要 Bundle 的页面以 parametersOf 传入（可为空）
    val appModule = module {
        viewModel { MainViewModel(get(), get()) }
        viewModel { HomeViewModel(get(), get()) }
        // A null or missing argument becomes an empty Bundle, so the view model always gets a
        // non-null one: parametersOf(null) yields Bundle(), while parametersOf(someBundle) passes
        // it through unchanged.
        viewModel { (bundle: Bundle?) -> NetPhotoWaterMarkViewModel(get(), get(), bundle ?: Bundle()) }
        viewModel { (bundle: Bundle?) -> AnalysisVideoViewModel(get(), get(), bundle ?: Bundle()) }
        viewModel { TextToAudioViewModel(get(), get()) }
        viewModel { VideoListViewModel(get()) }
        viewModel { VideoToAudioViewModel(get()) }
        viewModel { ChangeVideoMd5ViewModel(get()) }
        viewModel { MineViewModel(get(), get()) }
        // This VipViewModel comes from the mine.vip package and is a different class from the one
        // in vipModule; it takes a nullable Bundle with the empty-Bundle fallback.
        viewModel { (bundle: Bundle?) ->
            com.mellavel.watermark.app.module.mine.vip.VipViewModel(get(), bundle ?: Bundle())
        }
        viewModel { (bundle: Bundle?) -> LookVideoViewModel(get(), bundle ?: Bundle()) }
        viewModel { WorksViewModel(get()) }
        viewModel { (bundle: Bundle?) -> WorksListViewModel(get(), get(), bundle ?: Bundle()) }
        viewModel { (bundle: Bundle?) -> AudioPlayViewModel(get(), get(), bundle ?: Bundle()) }
    }
}

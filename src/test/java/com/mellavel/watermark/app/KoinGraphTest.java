/*
 * Checks that the Koin container started with the application can build each listed view model and
 * service. It resolves the classes one by one and fails on the first that cannot be built or comes
 * back null.
 */
package com.mellavel.watermark.app;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.DefinitionParametersKt;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import static org.junit.Assert.assertNotNull;

/** The application starts Koin with every view model and service that a screen asks for. */
@RunWith(RobolectricTestRunner.class)
public class KoinGraphTest {
    @Test
    public void everyScreenViewModelAndServiceResolves() {
        // The global Koin instance exists only because the Robolectric application started it; the
        // test builds no graph of its own.
        Koin koin = GlobalContext.INSTANCE.get();
        // Both MainApi types, from two packages, and both VipViewModel types are listed, and each
        // must resolve on its own.
        List<Class<?>> classes = Arrays.asList(
                com.mellavel.watermark.app.data.net.MainApi.class, net.MainApi.class, net.DownloadService.class,
                com.squareup.moshi.Moshi.class,
                com.mellavel.watermark.app.module.main.MainViewModel.class,
                com.mellavel.watermark.app.module.home.HomeViewModel.class,
                com.mellavel.watermark.app.module.home.NetPhotoWaterMarkViewModel.class,
                com.mellavel.watermark.app.module.home.AnalysisVideoViewModel.class,
                com.mellavel.watermark.app.module.home.TextToAudioViewModel.class,
                com.mellavel.watermark.app.module.home.VideoListViewModel.class,
                com.mellavel.watermark.app.module.home.VideoToAudioViewModel.class,
                com.mellavel.watermark.app.module.home.ChangeVideoMd5ViewModel.class,
                com.mellavel.watermark.app.module.mine.MineViewModel.class,
                com.mellavel.watermark.app.module.mine.vip.VipViewModel.class,
                com.mellavel.watermark.app.fragment.vip.VipViewModel.class,
                com.mellavel.watermark.app.module.works.LookVideoViewModel.class,
                com.mellavel.watermark.app.module.works.WorksViewModel.class,
                com.mellavel.watermark.app.module.works.WorksListViewModel.class,
                com.mellavel.watermark.app.module.works.audio.AudioPlayViewModel.class,
                com.welsalia.base.arch.BaseViewModel.class,
                com.welsalia.common.module.mine.feedback.FeedbackViewModel.class,
                com.welsalia.common.module.web.WebViewModel.class,
                com.welsalia.common.module.wechatlogin.WeChatLoginViewModel.class,
                com.welsalia.common.module.mine.accountsetting.AccountSettingViewModel.class,
                com.welsalia.common.module.mine.AhzyMineViewModel.class);
        for (Class<?> cls : classes) {
            // Koin's get takes a Kotlin class, so the Java class is converted first, and the null
            // qualifier asks for the unnamed definition. A Bundle is passed as the parameter for
            // definitions built from screen arguments. A missing definition makes get throw, and
            // the class name given to assertNotNull names any type that comes back null.
            Object instance = koin.get(JvmClassMappingKt.getKotlinClass(cls), null,
                    () -> DefinitionParametersKt.parametersOf(new Bundle()));
            assertNotNull(cls.getName(), instance);
        }
    }
}

/*
 * Drives the settings, Mine and account screens, the VIP page, two dialogs and three list adapters
 * under Robolectric, with the test server from AppTestSupport running. After each click the test
 * checks the clipboard, the latest toast, or the next intent the screen starts. started() polls
 * for that intent because some screens launch only after an answer from the server. Signing in
 * through AppTestSupport.signIn moves a screen from its ask-to-sign-in branch to its real one, so
 * tests check the signed-out path first. Two tests make the server silent or unreachable and swap
 * the default uncaught-exception handler to catch crashes from answers that arrive after a screen
 * has closed.
 */
package com.mellavel.watermark.app;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.mellavel.watermark.app.activity.AccountManagerActivity;
import com.mellavel.watermark.app.activity.FeedBackActivity;
import com.mellavel.watermark.app.activity.SettingActivity;
import com.mellavel.watermark.app.activity.WebViewActivity;
import com.mellavel.watermark.app.adapter.SpeakerListAdapter;
import com.mellavel.watermark.app.adapter.VAudioListAdapter;
import com.mellavel.watermark.app.adapter.VideoGridAdapter;
import com.mellavel.watermark.app.data.bean.LocalVideoModel;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.dialog.AgreementDialog;
import com.mellavel.watermark.app.fragment.MineFragment;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog2.NoFreeNumberDialog;
import server.WatermarkServer;
import store.UserStore;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older settings, Mine and account screens, the older VIP page, its dialogs and the older adapters' rows. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsVipTest {
    private Application app;

    @Before
    public void setUp() {
        // The server must be up before any screen is built; its handle is not needed in these
        // tests.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent started(Activity activity) {
        // A one-slot array lets the polling lambda keep the intent that ended the wait.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch in order, and a poll that returns null consumes nothing.
        waitFor("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private String clipboard() {
        // Throws if nothing has been copied yet.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void settingsRowsCopyOpenFeedbackAndPoliciesCheckTheVersionAndKeepTheSwitch() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.tv_version_name);
        // The version row fills in only after the server answers, so the test waits for it before
        // tapping any rows.
        waitFor("the version state", () -> "已是最新版本".equals(version.getText().toString()));
        settings.findViewById(R.id.layout_item_01).performClick();
        // The first row copies the contact address.
        assertEquals("contact@company.example", clipboard());
        settings.findViewById(R.id.layout_item_02).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(settings).getComponent().getClassName());
        settings.findViewById(R.id.layout_item_03).performClick();
        Intent privacy = started(settings);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The third row opens the web screen with the privacy-policy link, which is checked by its
        // ending only.
        assertTrue(privacy.getStringExtra("link").endsWith("policy/privacy_policy/vivo"));
        settings.findViewById(R.id.layout_item_04).performClick();
        // The fourth row opens the user agreement in the same way.
        assertTrue(started(settings).getStringExtra("link").endsWith("policy/user_agreement/vivo"));
        settings.findViewById(R.id.layout_item_07).performClick();
        // The seventh row asks for the version again and reports the answer in a toast.
        waitFor("the version answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        ((SwitchButton) settings.findViewById(R.id.switch_btn)).setChecked(true);
        // Turning the switch on shows a confirmation toast.
        assertEquals("个性化服务已开启!~", ShadowToast.getTextOfLatestToast());
        // A fresh settings screen finds the switch still on, so the choice is stored and not only
        // held by the first screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_btn)).isChecked());

        // The privacy intent caught above is replayed to build the web screen, whose view tree
        // must contain the page title.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertTrue(AppTestSupport.texts(page.getWindow().getDecorView()).contains("隐私政策"));
    }

    @Test
    public void leavingSettingsBeforeTheVersionAnswerComesDoesNotCrashTheApp() throws Exception {
        // Starting and then stopping the default server frees its port, which the raw socket below
        // then takes over.
        WatermarkServer running = WatermarkServer.startDefault();
        int port = running.port();
        running.stop();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // Only crashes from SystemSetFragment are kept; all others go on to the handler that
            // was set before.
            if (Arrays.toString(e.getStackTrace()).contains("SystemSetFragment")) crashes.add(e);
            else if (previous != null) previous.uncaughtException(thread, e);
        });
        try {
            // The app's server takes the request and does not answer until it is closed: a slow network.
            try (ServerSocket slowServer = new ServerSocket()) {
                // Address reuse lets the bind succeed on the port the server has just left.
                slowServer.setReuseAddress(true);
                // Because the socket holds the app server's port, the version request connects but
                // never gets an answer.
                slowServer.bind(new InetSocketAddress("localhost", port));
                // The screen is created and torn down in one chain while its request still hangs.
                // Leaving the try closes the socket afterwards, so the request fails only once the
                // screen is destroyed.
                Robolectric.buildActivity(SettingActivity.class).setup().pause().stop().destroy();
            }
            // A log line under the "watermark" tag that begins with isNeedTipUpdate marks that the
            // failed check has been handled.
            waitFor("the failed version check", () -> ShadowLog.getLogsForTag("watermark").stream()
                    .anyMatch(log -> log.msg.startsWith("isNeedTipUpdate")));
            // The short sleep gives any callback still queued on another thread time to run and
            // crash.
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void accountRowAsksToSignInThenTheAccountScreenLogsOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // While signed out, the sixth row shows a sign-in toast and opens the login screen.
        settings.findViewById(R.id.layout_item_06).performClick();
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        assertEquals(WeChatLoginActivity.class.getName(), started(settings).getComponent().getClassName());

        AppTestSupport.signIn();
        settings.findViewById(R.id.layout_item_06).performClick();
        Intent account = started(settings);
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        // The intent the row started is used to build the account screen itself.
        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class, account).setup().get();
        screen.findViewById(R.id.layout_logout).performClick();
        advance(100);
        // The logout tap opens a confirmation dialog, whose text is read from the latest dialog's
        // view tree.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认退出当前账号？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // Confirming shows a toast, closes the account screen and signs the user out in the
        // background, hence the wait that follows.
        assertTrue(screen.isFinishing());
        waitFor("the signed-out user", () -> !UserStore.INSTANCE.isLoggedIn(app));
    }

    @Test
    public void oldMineRowsCopyTheContactAndOpenFeedbackAndPolicies() {
        // AppTestSupport.open hosts MineFragment in a FragmentContainerActivity.
        FragmentContainerActivity mine = AppTestSupport.open(MineFragment.class, null);
        mine.findViewById(R.id.layout_item_01).performClick();
        // The Mine row copies its own contact address, not the one the settings screen copies.
        assertEquals("contact@mail.example", clipboard());
        mine.findViewById(R.id.layout_item_02).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(mine).getComponent().getClassName());
        mine.findViewById(R.id.layout_item_03).performClick();
        Intent privacy = started(mine);
        // Each policy row sends both a title extra and a link extra.
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        // The whole link is compared here, so this check depends on the test server's fixed base
        // address, unlike the suffix checks in the settings test.
        assertEquals("http://localhost:8765/policy/privacy_policy/vivo", privacy.getStringExtra("link"));
        mine.findViewById(R.id.layout_item_04).performClick();
        Intent agreement = started(mine);
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals("http://localhost:8765/policy/user_agreement/vivo", agreement.getStringExtra("link"));
    }

    private FragmentContainerActivity vip(boolean guide) {
        // A plain Activity serves only as the caller for VipFragment.Launcher. The intent it
        // starts is then replayed to build the container that shows the page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // The guide flag travels in the fragment's arguments.
        args.putBoolean("guide", guide);
        VipFragment.Launcher.start(host, args);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The advance lets the fragment finish its first layout before the page is returned.
        advance(100);
        return page;
    }

    @Test
    public void oldVipPageShowsGoodsBenefitsAndBannerAndPaysOnlyWhenSignedInWhichStaysUnpaid() {
        FragmentContainerActivity page = vip(true);
        RecyclerView goods = page.findViewById(R.id.recycleView);
        // Goods come from the server, so the wait needs both adapter items and rows that have been
        // laid out.
        waitFor("the goods", () -> goods.getAdapter().getItemCount() > 0 && goods.getChildCount() > 0);
        // At least one row's text must start with the currency sign of a price.
        assertTrue(AppTestSupport.texts(goods).stream().anyMatch(text -> text.startsWith("¥")));
        RecyclerView benefits = page.findViewById(R.id.recyclerEquityView);
        // The benefits list holds 12 items, and the banner below holds 4 pages.
        assertEquals(12, benefits.getAdapter().getItemCount());
        assertTrue(AppTestSupport.texts(benefits).contains("去水印"));
        assertEquals(4, ((com.to.aboomy.pager2banner.Banner) page.findViewById(R.id.banner)).viewPager2.getAdapter().getItemCount());

        // The binding is read from the first fragment in the container.
        com.mellavel.watermark.app.databinding.FragmentVipBinding binding =
                ((VipFragment) page.getSupportFragmentManager().getFragments().get(0)).getBinding();
        ImageView ali = binding.ivAli;
        // The payment choice is read from the drawable resource each icon was built from. The
        // checked icon marks the default method, and the other method shows the plain icon.
        assertEquals(R.drawable.icon_pay_gouxuan, shadowOf(binding.ivWechat.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_pay_nor, shadowOf(ali.getDrawable()).getCreatedFromResId());
        binding.layoutAliPay.performClick();
        advance(100);
        // Tapping the other method's row moves the checked icon to it.
        assertEquals(R.drawable.icon_pay_gouxuan, shadowOf(ali.getDrawable()).getCreatedFromResId());

        // The open button is found by its text, not by its id.
        AppTestSupport.withText(page.getWindow().getDecorView(), "立即开通").performClick();
        // While signed out, paying asks the user to sign in and opens the login screen.
        waitFor("the sign-in request", () -> ShadowToast.showedToast("请先登录"));
        assertEquals(WeChatLoginActivity.class.getName(), started(page).getComponent().getClassName());
        AppTestSupport.signIn();
        AppTestSupport.withText(page.getWindow().getDecorView(), "立即开通").performClick();
        // Once signed in, the payment comes back not completed, and the account stays without
        // membership.
        waitFor("the payment's answer", () -> ShadowToast.showedToast("支付未完成，会员未开通"));
        assertFalse(com.welsalia.common.AccountManager.INSTANCE.isVip(app));

        // Closing the page opens MainActivity and finishes the page.
        binding.ivClose.performClick();
        assertEquals(MainActivity.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogsAndTheOlderAdaptersRowsDoWhatTheySay() {
        FragmentContainerActivity host = AppTestSupport.open(MineFragment.class, null);
        // The no-free-uses dialog follows the same sign-in rule. Its button opens the login screen
        // while signed out and the VIP page once signed in.
        NoFreeNumberDialog.newInstance().show(host.getSupportFragmentManager());
        advance(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_tovip).performClick();
        assertEquals(WeChatLoginActivity.class.getName(), started(host).getComponent().getClassName());
        AppTestSupport.signIn();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_tovip).performClick();
        assertEquals(VipFragment.class.getName(), started(host).getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));

        AgreementDialog agreement = AgreementDialog.buildDialog();
        final boolean[] agreed = new boolean[1];
        // The listener records whether the clicked view was the agree button.
        agreement.setClickListener(view -> agreed[0] = view.getId() == R.id.tv_btn_agree);
        agreement.show(host.getSupportFragmentManager());
        advance(100);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_agree_01);
        // The agreement text carries two clickable spans, the user agreement first and the privacy
        // policy second, and each opens its own link.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        assertEquals("http://localhost:8765/policy/user_agreement/vivo", started(host).getStringExtra("link"));
        links[1].onClick(text);
        assertEquals("http://localhost:8765/policy/privacy_policy/vivo", started(host).getStringExtra("link"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_agree).performClick();
        // Tapping agree reaches the listener with the agree button.
        assertTrue(agreed[0]);

        // A bare RecyclerView becomes the host's content, so each adapter below is bound and laid
        // out in a real window.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        host.setContentView(list);
        VAudioListAdapter works = new VAudioListAdapter(1);
        list.setAdapter(works);
        works.setNewData(Arrays.asList(new FileBean("配音", "/sdcard/voice.wav", "2KB", "2026-12-18 10:00:00", 1)));
        advance(100);
        // A record row shows the name, size and time it was built with.
        assertTrue(AppTestSupport.texts(list.getChildAt(0)).containsAll(Arrays.asList("配音", "2KB", "2026-12-18 10:00:00")));

        VideoGridAdapter videos = new VideoGridAdapter();
        list.setAdapter(videos);
        // A video of 65,000 ms shows as "01:05", because 65 seconds is one minute and five
        // seconds; the row shows no other text.
        videos.setNewData(Arrays.asList(new LocalVideoModel("a.mp4", "/sdcard/a.mp4", 10, 65_000)));
        advance(100);
        assertEquals(Arrays.asList("01:05"), AppTestSupport.texts(list.getChildAt(0)));

        SpeakerListAdapter speakers = new SpeakerListAdapter();
        list.setAdapter(speakers);
        // The speaker list comes from the dubbing engine for the "zh-Hans" locale. After the
        // current speaker is set, notifyDataSetChanged rebinds the rows.
        speakers.setNewData(new HAEAiDubbingEngine(new HAEAiDubbingConfig()).getSpeaker("zh-Hans"));
        speakers.setCurrentSpeaker("沉稳男声");
        speakers.notifyDataSetChanged();
        advance(100);
        // The first row shows a different speaker's name.
        assertEquals(Arrays.asList("知性女声"), AppTestSupport.texts(list.getChildAt(0)));
        // The first two rows have different backgrounds, so not every row is drawn the same.
        assertNotEquals(list.getChildAt(0).getBackground().getConstantState(), list.getChildAt(1).getBackground().getConstantState());
    }

    @Test
    public void loggingOutWhileTheServerIsDownDoesNotCrashTheApp() throws Exception {
        AppTestSupport.signIn();
        // The account screen is built only after signing in.
        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Unlike the other crash tests, every uncaught exception counts here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Starting and stopping the default server leaves its port with nothing listening, so the
        // logout request fails.
        WatermarkServer.startDefault().stop();
        try {
            screen.findViewById(R.id.layout_logout).performClick();
            advance(100);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            // The two-second sleep lets the failed request come back and any callback run before
            // the handler is restored.
            Thread.sleep(2000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals("[]", crashes.toString());
    }
}

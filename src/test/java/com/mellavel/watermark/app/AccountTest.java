/*
 * Robolectric tests of the account paths that a user reaches from the "mine" tab: WeChat sign-in,
 * logout, the consent sheet and the tab's rows. Each test starts from AppTestSupport.server(),
 * which clears the replacement server and the process-wide singletons. openMine builds a fresh
 * MainActivity and waits for MineFragment to appear in the tab content. nextStarted takes the next
 * launch intent from that activity's shadow, so calls inside one test read the screens in the
 * order they were opened. Sign-in always goes through AppTestSupport.signIn, which drives the same
 * login screen a user sees.
 */
package com.mellavel.watermark.app;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.module.mine.MineFragment;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.LoginChannel;
import com.welsalia.common.module.mine.accountsetting.AccountSettingFragment;
import com.welsalia.common.module.mine.feedback.FeedbackFragment;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.HeaderHolder;
import server.WatermarkServer;
import store.UserStore;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private WatermarkServer server;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts without headers left over from an earlier
        // one and with a cleared server.
        server = AppTestSupport.server();
    }

    /**
     * Builds a new MainActivity on every call, so a second call reads stored state again. Tab
     * index 2 holds MineFragment. The fragment is committed asynchronously, which is why the code
     * waits for it instead of reading it at once. advance(100) then runs the fragment's short
     * delayed work.
     */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mViewBinding.tabhost.setCurrentTab(2);
        waitFor("mine", () -> main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content) instanceof MineFragment);
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
        advance(100);
    }

    private Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent. Each poll takes an intent off
        // the shadow's queue, so an intent read here cannot be returned again. The wait fails
        // after waitFor's 10 s if nothing is started.
        waitFor("a started screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Before sign-in, the tab shows the sign-in prompt and the version, and it hides three rows.
     * Tapping the user area only opens the WeChat login screen. After sign-in, the free-use count
     * must show 3 and must also be stored in preferences.
     */
    @Test
    public void weChatSignInStoresTheUserAndMineShowsUserFreeUsesAndVersion() {
        assertTrue(AhzyLib.INSTANCE.isLoginChannelAvailable(LoginChannel.WECHAT));
        assertFalse(AhzyLib.INSTANCE.isLoginChannelAvailable(LoginChannel.QQ));
        openMine();
        assertEquals("点击登录", mine.getMViewBinding().tvShowName.getText().toString());
        assertEquals("V1.0.0", mine.getMViewBinding().tvAppVersion.getText().toString());
        assertEquals(View.GONE, mine.getMViewBinding().layoutLookVideo.getVisibility());
        assertEquals(View.GONE, mine.getMViewBinding().layoutHaoping.getVisibility());
        assertEquals(View.GONE, mine.getMViewBinding().layoutItem08.getVisibility());
        mine.getMViewBinding().layoutUserInfo.performClick();
        assertEquals(WeChatLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppTestSupport.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // The Authorization header is the token that UserStore keeps, so requests sent after
        // sign-in carry the signed-in user.
        assertTrue(HeaderHolder.INSTANCE.getHeaders().get("Authorization").equals(UserStore.INSTANCE.getUser(app).getToken()));
        // The sign-in ran in other activities and this fragment was never resumed again, so
        // onResume is called by hand to make it reload the user.
        mine.onResume();
        waitFor("the user's name", () -> mine.getMViewBinding().tvShowName.getText().toString().startsWith("微信用户"));
        waitFor("free uses", () -> "3".equals(mine.getMViewBinding().tvRemainFreeNum.getText().toString()));
        // The package-named file is the one PrefsUtils opens. The default of 0 makes the check
        // fail if the key was never written.
        assertEquals(3, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("sp_analysis_video_num", 0));
        assertEquals("普通用户", mine.getMViewBinding().tvShowMemberDetail.getText().toString());
    }

    @Test
    public void logoutClearsTheUserAndTheHeader() {
        AppTestSupport.signIn();
        // The account settings screen is opened directly, as FragmentContainerActivity hosting the
        // fragment named in EXTRA_FRAGMENT.
        FragmentContainerActivity account = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, AccountSettingFragment.class.getName())).setup().get();
        account.findViewById(R.id.tv_logout).performClick();
        // Logout finishes on the main looper, and its toast marks the end. Only after the toast
        // appear do the user and the header get checked.
        waitFor("signed out", () -> ShadowToast.showedToast("已退出登录"));
        assertNull(UserStore.INSTANCE.getUser(account));
        assertNull(HeaderHolder.INSTANCE.getHeaders().get("Authorization"));
    }

    @Test
    public void signInWithoutConsentAsksOnTheConsentSheetFirst() {
        WeChatLoginActivity login = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_wechat_login).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(sheet.getWindow().getDecorView()).contains("请阅读并同意《用户协议》和《隐私政策》"));
        // Agreeing on the sheet ticks the box and goes on with the login. advance(10) lets the
        // delayed launch run.
        sheet.findViewById(R.id.tvAgree).performClick();
        assertTrue(((CompoundButton) login.findViewById(R.id.cb_agree)).isChecked());
        advance(10);
        // Read from the application's shadow, not an activity's. The target is the app's wxapi
        // entry activity, the same one signIn builds to finish a login.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mellavel.watermark.app.wxapi.WXEntryActivity", answer.getComponent().getClassName());
    }

    /**
     * Row 01 copies the contact address to the clipboard. Rows 02–04 open feedback and the two
     * policy pages. Row 06, tapped while signed out, shows a toast and opens login. Row 07 checks
     * for updates. The download switch keeps its state in preferences.
     */
    @Test
    public void rowsCopyContactAndOpenFeedbackPoliciesAccountAndUpdateCheck() {
        openMine();
        mine.getMViewBinding().layoutItem01.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@company.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        mine.getMViewBinding().layoutItem02.performClick();
        assertEquals(FeedbackFragment.class.getName(), nextStarted().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        mine.getMViewBinding().layoutItem03.performClick();
        Intent privacy = nextStarted();
        assertEquals(WebPageFragment.class.getName(), privacy.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        assertTrue(privacy.getBundleExtra(FragmentContainerActivity.EXTRA_ARGS).getString("url").endsWith("/policy/privacy_policy/vivo"));
        mine.getMViewBinding().layoutItem04.performClick();
        Intent agreement = nextStarted();
        assertTrue(agreement.getBundleExtra(FragmentContainerActivity.EXTRA_ARGS).getString("url").endsWith("/policy/user_agreement/vivo"));
        // The agreement intent is launched for real here to check the page title and the URL its
        // WebView loaded.
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, agreement).setup().get();
        assertEquals("用户协议", ((android.widget.TextView) page.findViewById(R.id.titleCenterView)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/policy/user_agreement/vivo"));

        mine.getMViewBinding().layoutItem06.performClick();
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        assertEquals(WeChatLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        mine.getMViewBinding().layoutItem07.performClick();
        waitFor("up to date", () -> ShadowToast.showedToast("已是最新版本"));

        mine.getMViewBinding().switchBtnDownload.setChecked(true);
        assertTrue(util.PrefsUtils.INSTANCE.getPreferences(main).getBoolean("sp_downloadstatus", false));
        // openMine builds a new activity, so a checked switch here proves the value was read back
        // from sp_downloadstatus.
        openMine();
        assertTrue(mine.getMViewBinding().switchBtnDownload.isChecked());
    }
}

/*
 * Drives the splash screen through each of its routes. A first launch asks for privacy consent,
 * then shows a splash ad whose skip button counts down before the main screen opens. An agreed
 * user with the ad off goes straight to main, or to the VIP page when the guide switch is on.
 * Declining closes the splash, and a hot launch restarts the splash with a flag. Each test sets
 * the consent and the server's ad options before building the activity, then reads the next
 * started intent from the activity's shadow.
 */
package com.mellavel.watermark.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.module.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.mellavel.watermark.app.module.mine.vip.VipFragment;
import com.welsalia.base.util.FragmentContainerActivity;

import privacy.PrivacyManager;
import server.WatermarkServer;

import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * Fetched again in each setUp, because every test changes its ad options before the splash
     * starts.
     */
    private WatermarkServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Polls until the splash has started another screen. The intent is kept in a one-element array
     * because a lambda cannot assign a local. It must also be kept because each
     * getNextStartedActivity call takes the intent off the shadow's queue, so a second call would
     * not see it again.
     */
    private static Intent nextStarted(SplashActivity splash) {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void agreedUserWithSplashAdOffGoesStraightToMain() {
        // Agreeing beforehand means no consent dialog is built, which the null latest dialog below
        // confirms.
        PrivacyManager.INSTANCE.agree(RuntimeEnvironment.getApplication());
        server.setAdOption("vivo", "splash_ad", false);
        // setup() runs create, start and resume, so the splash makes its choice within this call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void nonMemberIsShownTheVipPageWhenTheGuideSwitchIsOn() {
        PrivacyManager.INSTANCE.agree(RuntimeEnvironment.getApplication());
        server.setAdOption("vivo", "splash_ad", false);
        // With the guide switch on, a non-member is sent to the VIP page inside the fragment
        // container instead of to main.
        server.setAdOption("vivo", "first_show_vipdetail", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VipFragment.class.getName(), next.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        // The from_guide argument marks this page as opened from the splash, and the back press
        // below is expected to lead on to main.
        assertTrue(next.getBundleExtra(FragmentContainerActivity.EXTRA_ARGS).getBoolean("from_guide"));

        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, next).setup().get();
        VipFragment vip = (VipFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The page is complete only once three goods have arrived from the server.
        waitFor("the goods", () -> vip.getBinding().recycleView.getAdapter().getItemCount() == 3);
        page.onBackPressed();
        // Back from the guide's VIP page must open main and finish the page, rather than only
        // closing it.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void firstLaunchAsksConsentThenShowsSplashAdAndOpensMain() {
        // No agreement is stored, so building the splash must show the consent dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView text = dialog.findViewById(R.id.tv_show_agree_01);
        assertTrue(text.getText().toString().contains("《隐私政策》"));
        dialog.findViewById(R.id.tv_btn_agree).performClick();
        // The agreement is stored as soon as agree is tapped.
        assertTrue(PrivacyManager.INSTANCE.isAgreed(splash));
        TextView skip = (TextView) waitForSkip(splash);
        // The countdown starts at 5. After 1200 ms of looper time it shows 4, and a further 5000
        // ms, 6200 in all, runs past the end of the count and opens main.
        assertEquals("跳过 5", skip.getText().toString());
        AppTestSupport.advance(1200);
        assertEquals("跳过 4", skip.getText().toString());
        AppTestSupport.advance(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Scans only the splash container's direct children for a TextView whose text starts with 跳过;
     * if several match, the last one wins.
     */
    private View waitForSkip(SplashActivity splash) {
        final View[] skip = new View[1];
        waitFor("the skip button", () -> {
            android.view.ViewGroup container = splash.findViewById(R.id.splash_container);
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("跳过")) skip[0] = child;
            }
            return skip[0] != null;
        });
        return skip[0];
    }

    @Test
    public void declineClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping cancel on the consent dialog must finish the splash without storing agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyManager.INSTANCE.isAgreed(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aHotLaunchStartsTheAppsOwnSplashMarkedHot() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The helper is told which splash class to start; the intent it starts must name that
        // class and carry hot_launch set to true.
        com.welsalia.common.module.AhzySplashActivity.Companion.startHotLaunch(from, SplashActivity.class);
        Intent hot = shadowOf(from).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue(hot.getBooleanExtra("hot_launch", false));
    }
}

package com.mellavel.watermark.app;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.WatermarkServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the replacement server on the settings' port, and waiting for the app. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** The replacement server, started once and cleared for each test, with the app's process-wide state. */
    public static WatermarkServer server() {
        resetProcessState();
        try {
            WatermarkServer server = WatermarkServer.startDefault();
            server.reset();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric keeps one class loader for the tests of a run, so what a real process would lose
     * on restart is cleared here: the ad options, the loaded ads, the main tab and works sub-tab, the cached update info, the request
     * headers, the event bus's subscribers, the file provider's roots and the older screens' open stores (each test
     * has its own directories).
     */
    private static void resetProcessState() {
        com.welsalia.common.util.AdConfigUtil.INSTANCE.update(java.util.Collections.emptyMap());
        com.mellavel.watermark.app.module.works.WorksFragment.Companion.setSelectedTabIndex(0);
        com.mellavel.watermark.app.module.main.MainActivity.Companion.setTabIndex(0);
        try {
            java.lang.reflect.Field ads = com.welsalia.topon.TopOnGlobalCallBack.class.getDeclaredField("interstitials");
            ads.setAccessible(true);
            ((java.util.Map<?, ?>) ads.get(com.welsalia.topon.TopOnGlobalCallBack.INSTANCE)).clear();
            java.lang.reflect.Field update = com.welsalia.common.AhzyLib.class.getDeclaredField("updateInfo");
            update.setAccessible(true);
            update.set(com.welsalia.common.AhzyLib.INSTANCE, null);
            net.HeaderHolder.INSTANCE.getHeaders().clear();
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            if (com.mellavel.watermark.app.utils.WaterMarkDbHelper.db != null) com.mellavel.watermark.app.utils.WaterMarkDbHelper.db.close();
            com.mellavel.watermark.app.utils.WaterMarkDbHelper.db = null;
            java.lang.reflect.Field prefs = com.welsalia.frame.utils.MySharedPreferencesMgr.class.getDeclaredField("sPrefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in with WeChat as a user does: the login screen's 微信登录 (consent ticked), WeChat's
     * answer through the app's wxapi entry, then the app's server; returns when the user is stored.
     */
    public static void signIn() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.welsalia.common.module.wechatlogin.WeChatLoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.welsalia.common.module.wechatlogin.WeChatLoginActivity.class).setup().get();
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_wechat_login).performClick();
        final android.content.Intent[] answer = new android.content.Intent[1];
        waitFor("WeChat's answer", () -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<? extends android.app.Activity> entry;
        try {
            entry = Class.forName(answer[0].getComponent().getClassName()).asSubclass(android.app.Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.Robolectric.buildActivity(entry, answer[0]).setup();
        waitFor("the stored user", () -> store.UserStore.INSTANCE.isLoggedIn(app) && login.isFinishing());
    }

    /**
     * Runs the main looper (and background work) until the condition holds, or fails after 10 s; the
     * looper's clock moves on with real time, so delays in the app fall due.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Opens a screen as the app does, through ActivityRouter.startFragment, with the arguments given. */
    public static com.welsalia.base.util.FragmentContainerActivity open(Class<? extends androidx.fragment.app.Fragment> screen, android.os.Bundle args) {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.welsalia.base.util.ActivityRouter router = new com.welsalia.base.util.ActivityRouter(host);
        router.setBundle(args);
        router.startFragment(screen);
        com.welsalia.base.util.FragmentContainerActivity page = org.robolectric.Robolectric.buildActivity(
                com.welsalia.base.util.FragmentContainerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        advance(100);
        return page;
    }

    /** The first view under root that shows the text. */
    public static android.view.View withText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        if (views.isEmpty()) throw new AssertionError("nothing shows " + text);
        return views.get(0);
    }

    /** The texts a user sees under a view, in order (edit boxes show their text or hint in brackets). */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.EditText) {
            android.widget.EditText edit = (android.widget.EditText) view;
            out.add("[" + (edit.getText().length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}

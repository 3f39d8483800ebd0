/*
 * Runs the app once as a walk-through and prints the visible texts of each screen. It starts the
 * default server, builds whatever activity the manifest's launcher intent names, and taps agree
 * when a consent dialog is showing. It then moves the clock a second at a time, following each
 * activity the current screen starts, until main appears or 60 steps pass. On main it selects
 * every tab in turn and prints the tab's label and the screen. The print helpers walk the view
 * tree depth-first and skip anything not visible.
 */
package com.mellavel.watermark.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavel.watermark.app.module.main.MainActivity;
import com.welsalia.base.widget.tab.StableFragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.WatermarkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the replacement server and the app the way Android starts it,
 * from the manifest's launcher, and prints what each screen shows as a user goes from the splash
 * to the main tabs. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WatermarkServer server = WatermarkServer.startDefault();
        System.out.println("== server on http://localhost:" + server.port() + "/");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved through the package manager, so the walk begins where a device
        // launch would, whichever class the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        print(screen);
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog is only tapped when it is present and showing; when agreement is already
        // stored the latest dialog may be null or closed.
        if (consent != null && consent.isShowing()) {
            print("dialog", consent.getWindow().getDecorView());
            System.out.println("-- tap 同意");
            consent.findViewById(R.id.tv_btn_agree).performClick();
        }
        // 60 steps of 1000 ms cap the walk at one minute of looper time if main is never reached.
        for (int step = 0; step < 60 && !(screen instanceof MainActivity); step++) {
            AppTestSupport.advance(1000);
            // A short real pause besides the looper advance, for work that the looper clock does
            // not drive.
            Thread.sleep(50);
            if (step % 2 == 0) print(screen);
            // Each started intent can be taken only once; the new activity replaces the screen, so
            // the loop follows it and stops once it is main.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<?> cls = Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get();
                AppTestSupport.advance(500);
                print(screen);
            }
        }
        if (screen instanceof MainActivity) {
            StableFragmentTabHost host = ((MainActivity) screen).mViewBinding.tabhost;
            for (int i = 0; i < host.mTabs.size(); i++) {
                host.setCurrentTab(i);
                AppTestSupport.advance(1000);
                // Tab specs are found by their tag, which is the tab index as a string, and the
                // indicator view holds the tab's label.
                View tab = shadowOf(shadowOf(host).getSpecByTag(String.valueOf(i))).getIndicatorAsView();
                System.out.println("-- tab " + texts(tab));
                print(screen);
            }
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + ": " + texts(root));
    }

    /**
     * Collects the texts of the view and all its visible descendants in depth-first order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Returning here skips a hidden or gone view together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Checked before TextView because EditText is a TextView. An empty field shows its hint in
        // brackets, and a null hint prints as [null].
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            CharSequence text = ((EditText) view).getText();
            out.add("[" + (text.length() > 0 ? text : hint) + "]");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}

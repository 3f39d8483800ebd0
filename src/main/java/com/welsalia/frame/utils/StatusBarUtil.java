/*
 * Controls the status bar through the window's status bar colour and the decor view's system UI
 * flags.
 */
package com.welsalia.frame.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** The status bar of the older screens: transparent over the content or a colour, with dark or light icons. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while the
        // insets stay fixed; this call replaces all earlier flags, whereas setLightStatusBar keeps
        // them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // OR-ing in 0xFF000000 forces full alpha; for example 0x3366CC becomes the opaque
        // 0xFF3366CC.
        activity.getWindow().setStatusBarColor(color | 0xFF000000);
    }

    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // dark asks for dark icons by setting LIGHT_STATUS_BAR (meant for a light bar); false
        // clears only that flag and leaves the others as they were.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(flags);
    }
}

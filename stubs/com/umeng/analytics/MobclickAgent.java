// Stand-in for Umeng analytics (an outside analytics service, not rebuilt): page sessions are
// accepted and not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

/*
 * A process-wide list of activities kept in the order they were pushed. pushActivity appends
 * without checking for duplicates, so an activity pushed twice is listed twice, and popActivity
 * removes only its first entry.
 */
package com.welsalia.frame.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The older screens' open activities, in the order they opened. */
public final class ActivityUtils {
    private static final ActivityUtils INSTANCE = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }
}

/*
 * Gives static get, set and remove access to a single private SharedPreferences file shared by the
 * whole app. Every accessor first checks sPrefs and, if it is still null, calls init with
 * BaseApplication.getInstance() and fileName, so calling init explicitly is optional. init records
 * the file name and runs the private constructor only for its effect of setting the static fields.
 * Writes go through commit, which writes synchronously on the calling thread, and its result is
 * ignored.
 */
package com.welsalia.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalia.frame.base.BaseApplication;
import com.welsalia.frame.rxbase.utils.AppProvider;

public class MySharedPreferencesMgr {
    //记录APP第一次启动
    public static final String FIRST_APPSATRT = "first_appstart";
    public static final String AGREEMENT_FLAG = "agreement_flag";

    //首页
    public static final String FIRST_TO_MAIN = "first_to_main";
    //首页
    public static final String FIRST_TO_HOME = "first_to_home";
    //免费观看视频
    public static final String FREE_LOOK_VIDEO_NUM = "sp_free_look_video_num";
    private static SharedPreferences sPrefs;
    /**
     * This runs once when the class loads, so AppProvider.app() must be ready before any member is
     * first used; by default the file is named after the package.
     */
    public static String fileName = AppProvider.app().getPackageName();
    private static Context context;

    /**
     * Called only from init. The new instance is discarded, and only the static fields it sets
     * matter.
     */
    private MySharedPreferencesMgr(Context c, String name) {
        context = c;
        sPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context c, String name) {
        // Calling init again switches every later call to the named file; changing fileName
        // directly after sPrefs is set has no effect.
        fileName = name;
        new MySharedPreferencesMgr(c, name);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        return sPrefs.getBoolean(key, defValue);
    }

    public static long getLong(String key) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        // A missing key reads as 0, because this getter takes no default parameter.
        return sPrefs.getLong(key, 0);
    }

    public static String getString(String key, String defValue) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        return sPrefs.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        return sPrefs.getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putBoolean(key, value).commit();
    }

    public static void setInt(String key, int value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putInt(key, value).commit();
    }

    public static void setLong(String key, long value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putLong(key, value).commit();
    }

    public static void setString(String key, String value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putString(key, value).commit();
    }

    public static void removeKey(String key) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().remove(key).commit();
    }
    public static void clearKey() {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
      // Removes every key in the current file, not just the constants declared above.
      sPrefs.edit().clear().commit();
    }
}

package com.welsalia.frame.base;

import android.app.Application;

/** The application base of the older framework: it keeps the running application for static helpers. */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}

/*
 * Hands out the running application exactly as BaseApplication.getInstance() returns it, typed as
 * the plain Application.
 */
package com.welsalia.frame.rxbase.utils;

import android.app.Application;

import com.welsalia.frame.base.BaseApplication;

/** The running application. */
public final class AppProvider {
    private AppProvider() {
    }

    public static Application app() {
        return BaseApplication.getInstance();
    }
}

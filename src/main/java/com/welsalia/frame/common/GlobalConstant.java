package com.welsalia.frame.common;

/** The older API's address as the screens set it; requests go to the app's server setting. */
public final class GlobalConstant {
    private static String baseUrl;

    private GlobalConstant() {
    }

    public static void init(String url) {
        baseUrl = url;
    }

}

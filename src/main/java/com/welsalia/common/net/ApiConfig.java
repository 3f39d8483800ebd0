/*
 * Holds the API scheme, host, timeout and app credentials as public static fields that any code
 * can read or reassign.
 */
package com.welsalia.common.net;

public class ApiConfig {

    public static String scheme = "https";
    public static String host = "api.appserver.example";
    public static int timeout = 8000;

    public static String apiKey = "";
    public static String apiSecret = "";
    public static String appVersion = "";
}

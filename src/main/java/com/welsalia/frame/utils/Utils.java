package com.welsalia.frame.utils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Small checks of the older screens: empty values, a link's form, and a JSON request body. */
public final class Utils {
    private static final Pattern URL = Pattern.compile("^https?://[\\w.-]+(:\\d+)?(/\\S*)?$");

    private Utils() {
    }

    /** Null, a blank text or an empty text "null" count as empty; any other object does not. */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) {
            String text = value.toString().trim();
            return text.isEmpty() || "null".equals(text);
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** Whether the text is an http(s) link. */
    public static boolean checkUrlLegal(String url) {
        return url != null && URL.matcher(url).matches();
    }

    public static RequestBody getRequestBody(Map<String, ?> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), new Gson().toJson(params));
    }
}

package com.mellavel.watermark.app.utils;

import digest.Md5Util;

/** The signature of a request: the MD5 of the signed text. */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static String sign(String text) {
        return Md5Util.INSTANCE.MD5Small(text);
    }
}

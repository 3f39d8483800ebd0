/*
 * Reads the install channel from a meta-data entry in the app's manifest and maps it to
 * channel-specific privacy policy and user agreement links. Both link getters call getChannelName
 * on every request and fall back to an empty link for any channel outside their table.
 */
package com.mellavel.watermark.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public class ChannelUtils {

    /**
     * Returns "" when the application info or its meta-data bundle is absent, and also when the
     * package lookup throws, since channelName starts as "" and the exception is only printed.
     */
    public static String getChannelName(Context context) {
        String channelName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null == applicationInfo) {
                return "";
            }
            BaseBundle metaData = applicationInfo.metaData;
            if (null == metaData) {
                return "";
            }
            channelName = metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static String getPrivacyUrl(Context context) {
        String cName = getChannelName(context);
        String link = "";
        // Matching is exact and case-sensitive: a channel value of "Test" falls to default and
        // yields an empty link.
        switch (cName) {
            case "test":
                link = LinkConstants.testPrivacyUrl;
                break;
            case "huawei":
                link = LinkConstants.huaweiPrivacyUrl;
                break;
            case "vivo":
                link = LinkConstants.vivoPrivacyUrl;
                break;
            case "qq":
                link = LinkConstants.qqPrivacyUrl;
                break;
            case "oppo":
                link = LinkConstants.oppoPrivacyUrl;
                break;
            case "xiaomi":
                link = LinkConstants.xiaomiPrivacyUrl;
                break;
            default:
                break;
        }
        return link;
    }


    /**
     * Uses the same channel names as getPrivacyUrl; a channel added to only one switch gets one
     * real link and one empty link.
     */
    public static String getUserAgreementUrl(Context context) {
        String cName = getChannelName(context);
        String link = "";
        switch (cName) {
            case "test":
                link = LinkConstants.testUserAgreementUrl;
                break;
            case "huawei":
                link = LinkConstants.huaweiUserAgreementUrl;
                break;
            case "vivo":
                link = LinkConstants.vivoUserAgreementUrl;
                break;
            case "qq":
                link = LinkConstants.qqUserAgreementUrl;
                break;
            case "oppo":
                link = LinkConstants.oppoUserAgreementUrl;
                break;
            case "xiaomi":
                link = LinkConstants.xiaomiUserAgreementUrl;
                break;
            default:
                break;
        }
        return link;
    }

}

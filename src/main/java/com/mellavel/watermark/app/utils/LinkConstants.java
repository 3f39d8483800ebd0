/*
 * Builds the privacy policy and user agreement addresses for each store channel by appending the
 * channel's name to two paths on the server address. The constants are computed once, when the
 * class is first loaded, so a server address changed afterwards does not reach them.
 */
package com.mellavel.watermark.app.utils;

import com.welsalia.common.net.BaseServiceProvider;

/** Each channel's privacy policy and user agreement pages, on the app's server. */
final class LinkConstants {
    /**
     * The path ends in a slash, so each channel name becomes the last path segment; for example,
     * PRIVACY + "vivo" ends in policy/privacy_policy/vivo.
     */
    private static final String PRIVACY = BaseServiceProvider.Companion.serverUrl() + "policy/privacy_policy/";
    private static final String AGREEMENT = BaseServiceProvider.Companion.serverUrl() + "policy/user_agreement/";

    static final String testPrivacyUrl = PRIVACY + "test";
    static final String huaweiPrivacyUrl = PRIVACY + "huawei";
    static final String vivoPrivacyUrl = PRIVACY + "vivo";
    static final String qqPrivacyUrl = PRIVACY + "qq";
    static final String oppoPrivacyUrl = PRIVACY + "oppo";
    static final String xiaomiPrivacyUrl = PRIVACY + "xiaomi";

    static final String testUserAgreementUrl = AGREEMENT + "test";
    static final String huaweiUserAgreementUrl = AGREEMENT + "huawei";
    static final String vivoUserAgreementUrl = AGREEMENT + "vivo";
    static final String qqUserAgreementUrl = AGREEMENT + "qq";
    static final String oppoUserAgreementUrl = AGREEMENT + "oppo";
    static final String xiaomiUserAgreementUrl = AGREEMENT + "xiaomi";

    private LinkConstants() {
    }
}

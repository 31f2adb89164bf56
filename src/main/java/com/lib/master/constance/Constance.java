/*
 * Supplies the plugin APK name and package plus the SDK endpoints for token login, user info,
 * payment request and payment confirmation. Each getter reads the MasterSDK singleton's
 * masterConfig debug flag on every call and returns the matching debug or release constant. The
 * config must therefore exist before any getter runs. The debug and release constants currently
 * hold the same text.
 */
package com.lib.master.constance;

import com.lib.master.sdk.MasterSDK;

public class Constance {
    public static final String RES_APK_NAME = "master_plugin.apk";
    public static final String RES_APK_PACKAGE_NAME = "com.master.test.res.plugin";
    /**
     * Ends with "?", so the caller appends the query string directly.
     */
    private static final String URL_LOGIN_DEBUG = "https://passport.game-platform.example/oauth/access_token?";
    private static final String URL_LOGIN = "https://passport.game-platform.example/oauth/access_token?";
    /**
     * Ends with "access_token=", so the caller appends the token value.
     */
    private static final String URL_USER_INFO_DEBUG = "https://passport.game-platform.example/resource/userinfo?access_token=";
    private static final String URL_USER_INFO = "https://passport.game-platform.example/resource/userinfo?access_token=";
    private static final String URL_PAY_REQUEST_DEBUG = "https://pay.game-platform.example/api/yeepay/debitPayRequest";
    private static final String URL_PAY_REQUEST = "https://pay.game-platform.example/api/yeepay/debitPayRequest";
    private static final String URL_PAY_ENTER_DEBUG = "https://pay.game-platform.example/api/yeepay/confirmPay";
    private static final String URL_PAY_ENTER = "https://pay.game-platform.example/api/yeepay/confirmPay";

    public static String getLoginUrl() {
        return MasterSDK.getInstance().masterConfig.isDebug()?URL_LOGIN_DEBUG:URL_LOGIN;
    }

    public static String getUserInfoUrl() {
        return MasterSDK.getInstance().masterConfig.isDebug()?URL_USER_INFO_DEBUG:URL_USER_INFO;
    }

    public static String getPayRequestUrl() {
        return MasterSDK.getInstance().masterConfig.isDebug()?URL_PAY_REQUEST_DEBUG:URL_PAY_REQUEST;
    }

    public static String getPayEnterUrl() {
        return MasterSDK.getInstance().masterConfig.isDebug()?URL_PAY_ENTER_DEBUG:URL_PAY_ENTER;
    }
}

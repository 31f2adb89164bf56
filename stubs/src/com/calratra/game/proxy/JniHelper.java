package com.calratra.game.proxy;

import android.util.Log;

/**
 * Stand-in for the game's native (C++) side, which is not rebuilt here. Each call logs what the
 * native game would have been told, under the tag "JniHelper".
 */
public class JniHelper {
    private static final String TAG = "JniHelper";

    public static void prepared(GameProxyNativeStub stub) {
        Log.i(TAG, "prepared " + stub);
    }

    public static void onLoginSuccess(XMUser user, String customParams) {
        Log.i(TAG, "onLoginSuccess userId=" + user.getUserID() + " channel=" + user.getChannelID()
                + " token=" + user.getToken() + " userName=" + user.getUsername()
                + " productCode=" + user.getProductCode() + " channelLabel=" + user.getChannelLabel()
                + " channelUserId=" + user.getChannelUserId() + " params=" + customParams);
    }

    public static void onLoginFailed(String reason, String customParams) {
        Log.i(TAG, "onLoginFailed reason=" + reason + " params=" + customParams);
    }

    public static void onLogout(String customParams) {
        Log.i(TAG, "onLogout params=" + customParams);
    }
}

/*
 * Reads values from the application's manifest meta-data; the channel and channel label helpers
 * are fixed-key shortcuts over getManifestMeta.
 */
package com.calratra.game.proxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 读取渠道信息的工具类, 渠道信息写在AndroidManifest的meta-data里
 */
public class XMUtils {

    public static String getChannel(Context context) {
        return getManifestMeta(context, "XMGAME_CHANNEL");
    }

    public static String getChannelLabel(Context context) {
        return getManifestMeta(context, "XMGAME_CHANNEL_LABEL");
    }

    /**
     * Returns the application's meta-data value as text, or null when the key is absent.
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: metaData is null when the application declares none, and get
            // returns null for an absent key.
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Meta-data values may be non-String objects such as Integer or Boolean, so
                // String.valueOf turns them into text.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("XM", "no package info", e);
        }
        return null;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

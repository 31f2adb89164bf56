/*
 * Looks up the appgame app id and secret through ConfigLoader.
 */
package com.lib.master.utils;

import android.content.Context;

import com.master.helper.ConfigLoader;

/**
 * 读取sdk.properties中appgame平台的应用信息
 */
public class ConfigUtils {

	public static String getAppgameAppId(Context context) {
		return get(context, "appgameAppId");
	}

	public static String getAppgameAppSecret(Context context) {
		return get(context, "appgameAppSecret");
	}

	/**
	 * Loads the configuration again for just the one requested key on every call, so reading both
	 * the id and the secret loads it twice.
	 */
	private static String get(Context context, String key) {
		return ConfigLoader.load(context, new String[]{key}).getSdkConfigMap().get(key);
	}
}

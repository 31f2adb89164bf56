/*
 * Wraps a private SharedPreferences file, named by PERFERENCE_NAME, to store and read the access
 * token. getInstance rebinds the static preferences from the given context on every call, so
 * saveToken and getToken use the context passed last. getToken returns "" when nothing has been
 * saved.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference封装类
 */
public class MasterSharedUtils {

	private static Object[] objects = new Object[0];
	private static final String PERFERENCE_NAME = "sdkTest";
	private static MasterSharedUtils appConfigPreference = null;
	private static SharedPreferences preferences = null;

	public static MasterSharedUtils getInstance(Context context) {
		if (appConfigPreference == null) {
			synchronized (objects) {
				appConfigPreference = new MasterSharedUtils();
			}
		}
		preferences = context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
		return appConfigPreference;
	}

	public void saveToken(String token) {
		// commit writes synchronously, so the token is on disk before this returns.
		preferences.edit().putString("accessToken", token).commit();
	}

	public String getToken() {
		return preferences.getString("accessToken", "");
	}

}

/*
 * Thin static wrapper that keeps string values in one private SharedPreferences file.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的本地键值缓存
 */
public class CacheUtils {
	private static final String CACHE_NAME = "cache";

	public static String getString(Context context, String key) {
		// Returns null when the key was never saved.
		return getPreferences(context).getString(key, null);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk by the time the method returns.
		getPreferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}
}

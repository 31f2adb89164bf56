/*
 * Reads the UTF-8 properties file from the app's assets and collects the requested keys into a
 * MasterSDKConfigInfo, along with an error code that tells whether all of them were found.
 */
package com.master.helper;

import android.content.Context;

import com.master.model.MasterSDKConfigInfo;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取assets/sdk.properties中的平台配置
 */
public final class ConfigLoader {
	private static final String CONFIG_FILE = "sdk.properties";

	/**
	 * The error code is 0 when the file holds every key asked for, -1 when the file cannot be
	 * read and -2 when a key is missing or empty.
	 */
	public static MasterSDKConfigInfo load(Context context, String[] keys) {
		Map<String, String> map = new HashMap<String, String>();
		Properties properties = new Properties();
		try {
			InputStream is = context.getAssets().open(CONFIG_FILE);
			properties.load(new InputStreamReader(is, "UTF-8"));
			is.close();
		} catch (IOException e) {
			LogUtil.e("读取" + CONFIG_FILE + "失败:" + e.getMessage());
			// The map is still empty at this point, so a read failure returns no values at all.
			return new MasterSDKConfigInfo(-1, map);
		}
		int errorCode = 0;
		for (String key : keys) {
			// An absent key reads as empty, so it counts as missing in the same way as a blank
			// value.
			String value = properties.getProperty(key, "").trim();
			if (value.length() == 0) {
				LogUtil.e(CONFIG_FILE + "缺少:" + key);
				// The loop keeps going so every missing key is logged; for keys a and b, with b
				// blank, the result is -2 with the map {a}.
				errorCode = -2;
			} else {
				map.put(key, value);
			}
		}
		return new MasterSDKConfigInfo(errorCode, map);
	}
}

/*
 * Static helper that stores the logged-in user name in the shared SDK preferences.
 */
package com.master.utils;

import android.content.Context;

import com.master.helper.SdkPrefs;

/**
 * SDK工具类
 */
public class MasterUtil {

	/**
	 * 保存当前登录的用户名
	 */
	public static void setUserName(Context context, String userName) {
		SdkPrefs.getInstance(context).setUserName(userName);
	}
}

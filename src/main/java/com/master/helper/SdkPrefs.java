/*
 * Persists SDK state such as tokens, expiry times, platform id, activation flag and crash text in
 * one private SharedPreferences file. getInstance must be called before any static getter or
 * setter, because it assigns the shared preferences object they all use. Each later call reassigns
 * that object from the context it is given. Every write goes through an editor and commit(), which
 * writes synchronously. Missing keys read as fixed defaults: empty or "-" for strings, 0 for
 * longs, true for needActivation and false for loginOtherDevice.
 */
package com.master.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储SDK在本地的一些信息
 * 
 */
public final class SdkPrefs {
	private static final String SP_FILE_NAME = "masterSDK";

	// 本地存储的常量
	/** accessToken **/
	private static final String KEY_ACCESS_TOKEN = "accessToken";
	/** 用户名 **/
	private static final String KEY_USER_NAME = "userName";
	/** RefreshToken **/
	private static final String KEY_ACCESS_TOKEN_REFLASH = "accessTokenReflash";
	/** Token 过期时间 **/
	private static final String KEY_TOKEN_EXPIRES = "tokenExpires";
	/** Token 过期时间 距离1970年时长 **/
	private static final String KEY_TOKEN_EXPIRES_IN = "tokenExpiresIn";
	/**
	 * 登入平台时的系统时间
	 */
	private static final String KEY_LOGIN_SYSTEM_TIME = "loginSystemTime";
	/** Token 过期时间 **/
	private static final String KEY_REFLASH_TOKEN_EXPIRES = "reflashTokenExpires";
	/** Token 过期时间 距离1970年时长 **/
	private static final String KEY_REFLASH_TOKEN_EXPIRES_IN = "reflashTokenExpiresIn";
	// 以下是用户与游戏无关的变量
	/** 平台分配给用户的id **/
	private static final String KEY_PLATFORM_ID = "platformId";
	/** 标识是否需要激活游戏 **/
	private static final String KEY_NEED_ACTIVATION = "needActivation";
	/** 标识Crash错误信息 **/
	private static final String KEY_CRASH_HANDLER = "crashHandler";
	/** 游戏服务器id **/
	private static final String KEY_SERVER_ID = "serverId";
	/** 用户是否在其他设备登录 **/
	private static final String KEY_LOGIN_OTHER_DEVICE = "loginOtherDevice";
	/** 账号 **/
	private static final String KEY_ACCOUNT = "account";
	/** 用户id **/
	private static final String KEY_UID = "uid";

	// singleton
	private static SdkPrefs instance = null;
	// 唯一的SharedPreferences实例
	private static SharedPreferences preferences = null;
	// 创建线程锁
	private static Object[] lock = {};

	/**
	 * 获取实例并初始化SharedPreferences
	 */
	public static SdkPrefs getInstance(Context context) {
		// 初始化单例
		if (instance == null) {
			synchronized (lock) {
				instance = new SdkPrefs();
			}
		}
		// 初始化SharedPreferences中的变量
		preferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		// All accessors are static, so calls made through the returned object, like
		// sdkPrefs.markActivated(), use the preferences assigned just above.
		return instance;
	}

	private static void putLong(String key, long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		// commit() writes to disk before returning, so a value is persisted by the time the setter
		// returns.
		editor.commit();
	}

	private static long getLong(String key) {
		// An unset long key reads as 0.
		return preferences.getLong(key, 0);
	}

	private static void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private static String getString(String key, String def) {
		return preferences.getString(key, def);
	}

	private static boolean getBoolean(String key, boolean def) {
		return preferences.getBoolean(key, def);
	}

	private static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setAccessToken(String value) {
		putString(KEY_ACCESS_TOKEN, value);
	}

	public static String getAccessToken() {
		return getString(KEY_ACCESS_TOKEN, "");
	}

	public static void setAccessTokenReflash(String value) {
		putString(KEY_ACCESS_TOKEN_REFLASH, value);
	}

	public static String getAccessTokenReflash() {
		return getString(KEY_ACCESS_TOKEN_REFLASH, "");
	}

	public static void setAccount(String value) {
		putString(KEY_ACCOUNT, value);
	}

	private static String getAccount() {
		// Account, server id and uid default to "-" rather than empty.
		return getString(KEY_ACCOUNT, "-");
	}

	public static void setUid(String value) {
		putString(KEY_UID, value);
	}

	private static String getServerId() {
		return getString(KEY_SERVER_ID, "-");
	}

	private static void setServerId(String value) {
		putString(KEY_SERVER_ID, value);
	}

	private static String getUid() {
		return getString(KEY_UID, "-");
	}

	public static void setTokenExpires(long expires) {
		putLong(KEY_TOKEN_EXPIRES, expires);
	}

	private static long getTokenExpires() {
		return getLong(KEY_TOKEN_EXPIRES);
	}

	public static void setTokenExpiresIn(long expiresIn) {
		putLong(KEY_TOKEN_EXPIRES_IN, expiresIn);
	}

	public static long getTokenExpiresIn() {
		return getLong(KEY_TOKEN_EXPIRES_IN);
	}

	public static void setLoginSystemTime(long loginSystemTime) {
		putLong(KEY_LOGIN_SYSTEM_TIME, loginSystemTime);
	}

	public static long getLoginSystemTime() {
		return getLong(KEY_LOGIN_SYSTEM_TIME);
	}

	public static void setReflashTokenExpires(long expires) {
		putLong(KEY_REFLASH_TOKEN_EXPIRES, expires);
	}

	private static long getReflashTokenExpires() {
		return getLong(KEY_REFLASH_TOKEN_EXPIRES);
	}

	public static void setReflashTokenExpiresIn(long expiresIn) {
		putLong(KEY_REFLASH_TOKEN_EXPIRES_IN, expiresIn);
	}

	public static long getReflashTokenExpiresIn() {
		return getLong(KEY_REFLASH_TOKEN_EXPIRES_IN);
	}

	public static void setPlatformId(String platformId) {
		putString(KEY_PLATFORM_ID, platformId);
	}

	/**
	 * Returns empty when no id is stored or after destroySDK has cleared it.
	 */
	public static String getPlatformId() {
		return getString(KEY_PLATFORM_ID, "");
	}

	/**
	 * Defaults to true, so an install with no stored value counts as needing activation until
	 * markActivated writes false.
	 */
	public static boolean isNeedActivation() {
		return getBoolean(KEY_NEED_ACTIVATION, true);
	}

	public static void markActivated() {
		putBoolean(KEY_NEED_ACTIVATION, false);
	}

	public static void setCrashInfo(String crashInfo) {
		// Holds a single crash text, and each call replaces whatever was stored before.
		putString(KEY_CRASH_HANDLER, crashInfo);
	}

	public static String getCrashInfo() {
		return getString(KEY_CRASH_HANDLER, "");
	}

	public static void setUserName(String code) {
		putString(KEY_USER_NAME, code);
	}

	public static String getUserName() {
		return getString(KEY_USER_NAME, "");
	}

	private static boolean getLoginOtherDevice() {
		return getBoolean(KEY_LOGIN_OTHER_DEVICE, false);
	}

	public static void markLoginOtherDevice() {
		// Once set, the flag stays true; this class offers no way to reset it.
		putBoolean(KEY_LOGIN_OTHER_DEVICE, true);
	}

}

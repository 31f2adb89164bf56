/*
 * Reads device identifiers and attributes from TelephonyManager, Settings.Secure, a system
 * property and Build. All methods are static, and the telephony calls depend on the app being
 * allowed phone-state access.
 */
package com.master.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public final class DeviceUtil {
	
    /**
     * 读取手机串号的方法
     */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns empty instead of null when no id is available.
		return !TextUtils.isEmpty(tm.getDeviceId()) ? tm.getDeviceId() : "";
	}

	/**
	 * 获取UUID的唯一标示UuID
	 */
	public static String buildUuid(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDev, tmSerial, androidId;
		tmDev = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// 获取设备唯一标识
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDev.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * 获取手机厂商
	 */
	public static final String getCustomServiceDevice() {
		Process process = null;
		String CUSTOMER_SERVICE_DEVICE = "";
		try {
			process = Runtime.getRuntime().exec("getprop apps.customerservice.device");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			CUSTOMER_SERVICE_DEVICE = reader.readLine();
			// If getprop prints nothing, readLine returns null and toUpperCase throws. The catch
			// keeps the empty default, so Build.MANUFACTURER is used.
			CUSTOMER_SERVICE_DEVICE = CUSTOMER_SERVICE_DEVICE.toUpperCase();
			process.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return (TextUtils.isEmpty(CUSTOMER_SERVICE_DEVICE) ? Build.MANUFACTURER : CUSTOMER_SERVICE_DEVICE).toUpperCase();
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 系统版本
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}

	/**
	 * 获取运营商
	 */
	public static String getCarrierName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iNumeric = telephonyManager.getSubscriberId();
		// Compares the start of the subscriber id with three known prefixes; a null id or any
		// other prefix returns null.
		if (iNumeric != null) {
			if (iNumeric.startsWith("46000") || iNumeric.startsWith("46002")) {
				return "中国移动";
			} else if (iNumeric.startsWith("46001")) {
				return "中国联通";
			} else if (iNumeric.startsWith("46003")) {
				return "中国电信";
			}
		}
		return null;
	}
}

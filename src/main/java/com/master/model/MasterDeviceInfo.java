/*
 * Shared device record: getInstance hands out one process-wide object, buildDeviceInfo fills it
 * from DeviceUtil, and toParams turns it into form pairs for activation and log posts. Call
 * buildDeviceInfo before toParams, otherwise the fields are still null.
 */
package com.master.model;

import android.content.Context;

import com.master.helper.DeviceUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设备信息, 由DeviceUtil读取
 */
public class MasterDeviceInfo {
	private static MasterDeviceInfo instance;
	private Context context;
	private String deviceId;
	private String uuid;
	private String manufacturer;
	private String model;
	private String osVersion;
	private String product;
	private String carrier;

	public static MasterDeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new MasterDeviceInfo();
		}
		// The context is replaced on every call and is taken from the application context, so the
		// singleton keeps no Activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * 读取设备信息; the telephony values need READ_PHONE_STATE.
	 */
	public MasterDeviceInfo buildDeviceInfo() {
		deviceId = DeviceUtil.getDeviceId(context);
		uuid = DeviceUtil.buildUuid(context);
		manufacturer = DeviceUtil.getCustomServiceDevice();
		model = DeviceUtil.getModel();
		osVersion = DeviceUtil.getOsVersion();
		product = DeviceUtil.getProduct();
		carrier = DeviceUtil.getCarrierName(context);
		// Returns itself so building and reading can be chained, as in
		// getInstance(ctx).buildDeviceInfo().toParams().
		return this;
	}

	/**
	 * 上报服务器时使用的设备参数
	 */
	public ArrayList<NameValuePair> toParams() {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("device_id", deviceId));
		list.add(new BasicNameValuePair("uuid", uuid));
		list.add(new BasicNameValuePair("manufacturer", manufacturer));
		list.add(new BasicNameValuePair("model", model));
		list.add(new BasicNameValuePair("os_version", osVersion));
		list.add(new BasicNameValuePair("product", product));
		// Only carrier gets a fallback: a null carrier is sent as an empty string, while other
		// null fields stay null.
		list.add(new BasicNameValuePair("carrier", carrier == null ? "" : carrier));
		return list;
	}
}

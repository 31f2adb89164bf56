/*
 * Holds what activation posts and flattens it into form parameters: the device fields come first,
 * then package_name and channel.
 */
package com.master.model;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 激活游戏时提交的信息: 包名、渠道和设备信息
 */
public class MasterActivationInfo {
	private String packageName;
	private String channel;
	private MasterDeviceInfo deviceInfo;

	public MasterActivationInfo(Context context, String channel, MasterDeviceInfo deviceInfo) {
		this.packageName = context.getPackageName();
		this.channel = channel;
		this.deviceInfo = deviceInfo;
	}

	public ArrayList<NameValuePair> toParams() {
		// The device list is built fresh on each call, so appending to it here leaves deviceInfo
		// unchanged; its fields are null until buildDeviceInfo has run.
		ArrayList<NameValuePair> list = deviceInfo.toParams();
		list.add(new BasicNameValuePair("package_name", packageName));
		list.add(new BasicNameValuePair("channel", channel));
		return list;
	}
}

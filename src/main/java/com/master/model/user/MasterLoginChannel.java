/*
 * Carries the package name, channel name and channel login parameters, and flattens them into the
 * form pairs posted to exchange a channel login for a platform user.
 */
package com.master.model.user;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 渠道登录成功后向平台服务器换取用户时提交的信息
 */
public class MasterLoginChannel {
	private String packageName;
	/** 渠道名, 如 Baidu **/
	private String provider;
	/** 渠道参数, 如 app_id、app_key、access_token **/
	private Map<String, String> params;

	public MasterLoginChannel(Context context, String provider, Map<String, String> params) {
		this.packageName = context.getPackageName();
		this.provider = provider;
		this.params = params;
	}

	public ArrayList<NameValuePair> toParams() {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("provider", provider));
		list.add(new BasicNameValuePair("package_name", packageName));
		// Channel parameters follow provider and package_name in the map's iteration order, and
		// values pass unchanged, so a null value stays null.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}
}

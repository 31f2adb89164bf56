/*
 * Collects the package name, channel name, game payment info and channel parameters, and flattens
 * them into the form pairs posted when an order is requested.
 */
package com.master.model.pay;

import android.content.Context;

import com.master.model.user.MasterCpUserInfo;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 向平台服务器申请订单时提交的信息
 */
public class MasterPayChannel {
	private String packageName;
	/** 渠道名, 如 Baidu **/
	private String provider;
	private MasterCpPayInfo payInfo;
	/** 渠道参数, 如 appId、secretKey **/
	private Map<String, Object> params;

	public MasterPayChannel(Context context, String provider, MasterCpPayInfo payInfo, Map<String, Object> params) {
		this.packageName = context.getPackageName();
		this.provider = provider;
		this.payInfo = payInfo;
		this.params = params;
	}

	public ArrayList<NameValuePair> toParams() {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("provider", provider));
		list.add(new BasicNameValuePair("package_name", packageName));
		// Values come straight from the payment info, so an unset field such as extraData is added
		// with a null value, and a count of 0 becomes "0".
		list.add(new BasicNameValuePair("amount", payInfo.getAmount()));
		list.add(new BasicNameValuePair("count", String.valueOf(payInfo.getCount())));
		list.add(new BasicNameValuePair("product_name", payInfo.getProductName()));
		list.add(new BasicNameValuePair("product_id", payInfo.getProductId()));
		list.add(new BasicNameValuePair("trade_id", payInfo.getTradeId()));
		list.add(new BasicNameValuePair("developer_url", payInfo.getDeveloperUrl()));
		list.add(new BasicNameValuePair("zone_id", payInfo.getZoneId()));
		list.add(new BasicNameValuePair("zone_name", payInfo.getZoneName()));
		list.add(new BasicNameValuePair("extra_data", payInfo.getExtraData()));
		MasterCpUserInfo user = payInfo.getCpUserInfo();
		// The role fields are sent only when the game supplied user info.
		if (user != null) {
			list.add(new BasicNameValuePair("role_id", user.getRoleId()));
			list.add(new BasicNameValuePair("role_name", user.getRoleName()));
			list.add(new BasicNameValuePair("user_id", user.getUserId()));
		}
		// Channel parameters go last, in the map's iteration order. String.valueOf turns null into
		// "null" and 42 into "42". A key matching an earlier name adds a second pair rather than
		// replacing the first.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		return list;
	}
}

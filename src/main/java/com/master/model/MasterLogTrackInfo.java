/*
 * Builds a tracking record from the shared device fields plus type, channel, platform id, info and
 * extra, then posts it with commit.
 */
package com.master.model;

import android.content.Context;

import com.master.api.MasterBaseSDK;
import com.master.callback.MasterHttpCallBack;
import com.master.log.ApiUrls;
import com.master.log.HttpPostTask;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交到统计服务器的日志
 */
public class MasterLogTrackInfo {
	private ArrayList<NameValuePair> params;

	private MasterLogTrackInfo(ArrayList<NameValuePair> params) {
		this.params = params;
	}

	/**
	 * @param type  日志类型, 如 unknownCrash
	 * @param info  日志内容
	 * @param extra 附加信息, 可为null
	 */
	public static MasterLogTrackInfo getInstance(Context context, MasterBaseSDK baseSDK, String type, String info, String extra) {
		// Uses whatever the shared MasterDeviceInfo last read; if buildDeviceInfo never ran, those
		// values are null.
		ArrayList<NameValuePair> list = MasterDeviceInfo.getInstance(context).toParams();
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("channel", baseSDK.getChannelName()));
		list.add(new BasicNameValuePair("platform_id", baseSDK.getPlatformId(context)));
		list.add(new BasicNameValuePair("info", info));
		// A null extra is sent as an empty string, while type and info go out unchanged.
		list.add(new BasicNameValuePair("extra", extra == null ? "" : extra));
		return new MasterLogTrackInfo(list);
	}

	/**
	 * 提交日志, 结果只记录在日志里
	 */
	public void commit() {
		// Fire and forget: neither answer reaches the caller, and calling commit twice posts the
		// same params twice.
		HttpPostTask.newInstance().postRequest(ApiUrls.ANALYTICS_URL, params, new MasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				LogUtil.i("日志提交结果:" + result);
			}

			@Override
			public void onCancel() {
				LogUtil.i("日志提交取消");
			}
		});
	}
}

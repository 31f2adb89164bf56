/*
 * Posts activation info to the activation URL and reports the parsed JSON reply through a
 * MasterCallBack. Its parseReply is the common first step for every task in this package: it calls
 * onFailed itself and returns null, so callers must stop when they get null.
 */
package com.master.task;

import android.text.TextUtils;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.log.ApiUrls;
import com.master.log.HttpPostTask;
import com.master.model.MasterActivationInfo;
import com.master.model.MasterErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活游戏
 */
public class MasterActivationTask {

	public static MasterActivationTask newInstance() {
		return new MasterActivationTask();
	}

	public void doRequest(MasterActivationInfo activationInfo, final MasterCallBack<JSONObject> callBack) {
		HttpPostTask.newInstance().postRequest(ApiUrls.getAppActivationUrl(), activationInfo.toParams(), new MasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				JSONObject json = parseReply(result, callBack);
				// On null, parseReply has already called onFailed, so nothing more is sent here.
				if (json != null) {
					callBack.onSuccess(json);
				}
			}

			@Override
			public void onCancel() {
				callBack.onFailed(new MasterErrorInfo(-1, "请求取消"));
			}
		});
	}

	/**
	 * Shared by the tasks of this package. Returns the reply as JSON, or null after answering
	 * onFailed for an empty reply, one that is not JSON, or one with a non-zero error_code.
	 */
	static JSONObject parseReply(String result, MasterCallBack<?> callBack) {
		if (TextUtils.isEmpty(result)) {
			callBack.onFailed(new MasterErrorInfo(-1, "服务器无响应"));
			return null;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A reply without error_code counts as success. {"error_code":3,"error_msg":"x"} gives
			// onFailed(3, "x"), and a missing message becomes an empty string.
			int errorCode = json.optInt("error_code", 0);
			if (errorCode != 0) {
				callBack.onFailed(new MasterErrorInfo(errorCode, json.optString("error_msg")));
				return null;
			}
			return json;
		} catch (JSONException e) {
			callBack.onFailed(new MasterErrorInfo(-1, "数据格式错误"));
			return null;
		}
	}
}

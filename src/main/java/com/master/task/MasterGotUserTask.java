/*
 * Posts the channel login parameters and maps the reply to a MasterGotUserInfo. It also stores the
 * platform id and user name in SdkPrefs before success is reported.
 */
package com.master.task;

import android.content.Context;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.helper.SdkPrefs;
import com.master.log.ApiUrls;
import com.master.log.HttpPostTask;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.utils.MasterUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用渠道登录结果向平台服务器换取用户
 */
public class MasterGotUserTask {
	private Context context;

	private MasterGotUserTask(Context context) {
		this.context = context;
	}

	public static MasterGotUserTask newInstance(Context context) {
		return new MasterGotUserTask(context);
	}

	public void doRequest(MasterLoginChannel loginChannel, final MasterCallBack<MasterGotUserInfo> callBack) {
		HttpPostTask.newInstance().postRequest(ApiUrls.getProviderLoginUrl(), loginChannel.toParams(), new MasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				JSONObject json = MasterActivationTask.parseReply(result, callBack);
				if (json == null) {
					return;
				}
				try {
					MasterGotUserInfo userInfo = new MasterGotUserInfo();
					userInfo.setUserId(json.getString("id"));
					userInfo.setUserName(json.getString("username"));
					userInfo.setAccessToken(json.getString("access_token"));
					// All four fields are read before anything is stored, so a reply missing
					// platform_id fails without touching the stored values.
					SdkPrefs.getInstance(context).setPlatformId(json.getString("platform_id"));
					MasterUtil.setUserName(context, userInfo.getUserName());
					// Both stores happen first, so the success handler already sees the new
					// platform id and user name.
					callBack.onSuccess(userInfo);
				} catch (JSONException e) {
					callBack.onFailed(new MasterErrorInfo(-1, "数据格式错误"));
				}
			}

			@Override
			public void onCancel() {
				callBack.onFailed(new MasterErrorInfo(-1, "请求取消"));
			}
		});
	}
}

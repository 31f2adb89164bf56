/*
 * Performs a two-step login. It posts password-grant credentials to the login URL and pulls
 * access_token from the reply. It then GETs user info with that token appended to the user-info
 * URL. Each step shows a non-cancelable progress dialog that every response and cancel path
 * dismisses. On success the user name is stored through MasterUtil and the token through
 * MasterSharedUtils before the caller hears onSuccess. Every other outcome ends in onFailed.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.constance.Constance;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.utils.LogUtil;
import com.master.utils.MasterUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
	private Context context;
	/**
	 * Set by login2AppGame and read later by getUserInfo's callback, so both steps report to the
	 * same caller callback.
	 */
	private MasterCallBack<MasterGotUserInfo> masterLoginCallBack;

	public LoginUtil(Context context) {
		this.context = context;
	}

	public void login2AppGame(String username, String password, MasterCallBack<MasterGotUserInfo> callBack) {
		this.masterLoginCallBack = callBack;
		// The dialog cannot be dismissed by the user, so every callback branch below must dismiss
		// it.
		final ProgressDialog dialog = showProgress("正在登陆..");
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("grant_type", "password"));
		parameter.add(new BasicNameValuePair("client_id", ConfigUtils.getAppgameAppId(context)));
		parameter.add(new BasicNameValuePair("client_secret", ConfigUtils.getAppgameAppSecret(context)));
		parameter.add(new BasicNameValuePair("scope", "userinfo"));
		parameter.add(new BasicNameValuePair("username", username));
		parameter.add(new BasicNameValuePair("password", password));

		new MasterAsyTask(MasterAsyTask.TASK.POST).doPost(Constance.getLoginUrl(), parameter, new MasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				dialog.dismiss();
				// MasterAsyTask delivers null when every attempt failed or returned a non-200
				// status; isEmpty covers both null and "".
				if (TextUtils.isEmpty(result)) {
					Toast.makeText(context, "token is null", Toast.LENGTH_SHORT).show();
					masterLoginCallBack.onFailed(new MasterErrorInfo(-100103, "登录失败"));
				} else {
					final String token = getTokenFromJson(result);
					// A null token means the reply was not JSON or lacked access_token, for
					// example an error object. The raw reply then becomes the error message.
					if (token == null) {
						// 没有access_token时把服务器的回复作为错误信息
						masterLoginCallBack.onFailed(new MasterErrorInfo(-100103, result));
						return;
					}
					LogUtil.d("tag", "token received");
					// Only a reply that yields a token reaches the second request.
					getUserInfo(token);
				}
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
				masterLoginCallBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));
			}
		});
	}

	/**
	 * Any JSONException, including a missing access_token key, yields null.
	 */
	private static String getTokenFromJson(String result) {
		String token = null;
		try {
			JSONObject jsonObject = new JSONObject(result);
			token = jsonObject.getString("access_token");
		} catch (JSONException e) {
			return token;
		}
		return token;
	}

	private void getUserInfo(final String token) {
		final ProgressDialog dialog = showProgress("获取用户信息..");
		// The token is appended to the user-info URL as-is, with no encoding.
		new MasterAsyTask(MasterAsyTask.TASK.GET).doGet(Constance.getUserInfoUrl() + token, new MasterHttpCallBack() {
			@Override
			public void onResponse(String json) {
				dialog.dismiss();
				LogUtil.d("tag", "userInfo:" + json);
				if (TextUtils.isEmpty(json)) {
					masterLoginCallBack.onFailed(new MasterErrorInfo(-100103, "登录失败"));
					return;
				}
				try {
					// If any required field is missing, parseUserInfo throws into the catch below,
					// so the token is saved only after a complete parse.
					MasterGotUserInfo userInfo = parseUserInfo(json);
					userInfo.setAccessToken(token);
					MasterUtil.setUserName(context, userInfo.getUserName());
					// The token is stored before onSuccess, so the caller can already read it back
					// through getToken.
					MasterSharedUtils.getInstance(context).saveToken(token);
					masterLoginCallBack.onSuccess(userInfo);
				} catch (JSONException e) {
					masterLoginCallBack.onFailed(new MasterErrorInfo(-100103, "登录失败"));
				}
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
				masterLoginCallBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));
			}
		});
	}

	/**
	 * All seven keys are required; getString throws JSONException for any that is absent.
	 */
	private MasterGotUserInfo parseUserInfo(String json) throws JSONException {
		MasterGotUserInfo userInfo = new MasterGotUserInfo();
		JSONObject jsonObject = new JSONObject(json);
		userInfo.setUserId(jsonObject.getString("id"));
		userInfo.setPassportId(jsonObject.getString("passport_id"));
		userInfo.setUserName(jsonObject.getString("username"));
		userInfo.setEmail(jsonObject.getString("email"));
		userInfo.setMobile(jsonObject.getString("mobile"));
		userInfo.setAvatar(jsonObject.getString("avatar"));
		userInfo.setNickName(jsonObject.getString("nickname"));
		return userInfo;
	}

	/**
	 * Shared by both steps; setCancelable(false) keeps the back key from closing the dialog while
	 * a request runs.
	 */
	private ProgressDialog showProgress(String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}

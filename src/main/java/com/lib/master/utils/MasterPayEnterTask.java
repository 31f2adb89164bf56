/*
 * Sends the confirmation step of a payment. It posts the access token, trade id, validation code
 * and a signature to the pay-enter URL and hands the raw reply to the caller. The signature is
 * computed once in the constructor from the fields set just before it. onResponse passes the reply
 * straight to onSuccess, null included, leaving parsing to the caller, for example
 * JsonParseUtils.parsePayEnter. Cancellation only dismisses the dialog.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.lib.master.constance.Constance;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterPayEnterTask {
	private String accessToken;
	private String tradeId;
	private String validateCode;
	private String sign;
	private Context context;

	public MasterPayEnterTask(Context context, String accessToken, String tradeId, String validatecode) {
		this.context = context;
		this.accessToken = accessToken;
		this.tradeId = tradeId;
		this.validateCode = validatecode;
		try {
			// Must run after the three fields are assigned, since buildSign reads them. If signing
			// throws, sign stays null.
			sign = buildSign();
		} catch (Exception e) {
		}
	}

	private String buildSign() throws Exception {
		// Example: token "t", trade "7", code "123" give
		// "access_token=t&trade_id=7&validatecode=123". That string is MD5-encoded, the app secret
		// is appended, and the result is encoded again.
		String buildString = "access_token=" + accessToken + "&trade_id=" + tradeId + "&validatecode=" + validateCode;
		return MD5Util.MD5Encode(MD5Util.MD5Encode(buildString) + ConfigUtils.getAppgameAppSecret(context));
	}

	/**
	 * Sends the same three values that were signed, plus the signature, as form fields.
	 */
	private ArrayList<NameValuePair> buildList() {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("access_token", accessToken));
		list.add(new BasicNameValuePair("trade_id", tradeId));
		list.add(new BasicNameValuePair("validatecode", validateCode));
		list.add(new BasicNameValuePair("sign", sign));
		return list;
	}

	public void pay(final MasterCallBack<String> callBack) {
		final ProgressDialog dialog = showProgress("支付中..");
		LogUtil.d("tag", Constance.getPayEnterUrl());
		new MasterAsyTask(MasterAsyTask.TASK.POST).doPost(Constance.getPayEnterUrl(), buildList(), new MasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				dialog.dismiss();
				callBack.onSuccess(result);
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
	}

	private ProgressDialog showProgress(String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

}

/*
 * Builds and posts the first step of a card payment. The MasterCardPayInfo fields become form
 * parameters, with card number, ID card, owner and phone encrypted by RSA.encryptByPublic. A sign
 * field holds the MD5 of payInfo.buildSign() followed by the app secret. Any exception while
 * building stops before a network call and reports onFailed. Otherwise the raw reply goes to
 * onSuccess, to be parsed for example by JsonParseUtils.parsePayRequest.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.lib.master.constance.Constance;
import com.lib.master.model.MasterCardPayInfo;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.model.MasterErrorInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MasterPayRequestTask {
	private Context context;
	private MasterCardPayInfo payInfo;

	public MasterPayRequestTask(Context context, MasterCardPayInfo payInfo) {
		this.context = context;
		this.payInfo = payInfo;
	}

	public void payRequest(final MasterCallBack<String> callBack) {
		final ProgressDialog dialog = showProgress("正在生成支付信息..");
		ArrayList<NameValuePair> parameter = null;
		try {
			parameter = build();
		} catch (Exception e1) {
			// No request is started on this path, so no MasterAsyTask callback will ever dismiss
			// the dialog; it must happen here.
			dialog.dismiss();
			callBack.onFailed(new MasterErrorInfo(-100201, "支付失败"));
			return;
		}
		new MasterAsyTask(MasterAsyTask.TASK.POST).doPost(Constance.getPayRequestUrl(), parameter, new MasterHttpCallBack() {

			@Override
			public void onResponse(String result) {
				dialog.dismiss();
				callBack.onSuccess(result);
			}

			@Override
			public void onCancel() {
				// Cancellation calls neither onSuccess nor onFailed on the caller's callback.
				dialog.dismiss();
			}
		});
	}

	public ArrayList<NameValuePair> build() throws Exception {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("access_token", payInfo.getAccessToken()));
		list.add(new BasicNameValuePair("trade_id", payInfo.getTradeId()));
		list.add(new BasicNameValuePair("coupon_code", payInfo.getCouponCode()));
		list.add(new BasicNameValuePair("developerurl", payInfo.getDeveloperUrl()));
		// An encryption failure propagates out of build and is turned into onFailed by payRequest.
		list.add(new BasicNameValuePair("cardno", RSA.encryptByPublic(payInfo.getCardNo())));
		list.add(new BasicNameValuePair("idcard", RSA.encryptByPublic(payInfo.getIdCard())));
		// 真实姓名
		list.add(new BasicNameValuePair("owner", RSA.encryptByPublic(payInfo.getOwner())));
		list.add(new BasicNameValuePair("phone", RSA.encryptByPublic(payInfo.getPhone())));
		list.add(new BasicNameValuePair("amount", payInfo.getAmount()));
		list.add(new BasicNameValuePair("product_name", payInfo.getProductName()));
		list.add(new BasicNameValuePair("game_server_id", payInfo.getZoneId()));
		list.add(new BasicNameValuePair("terminalid", payInfo.getTerminalId()));
		// The signature is computed from payInfo.buildSign(), not from the encrypted values placed
		// in this list.
		list.add(new BasicNameValuePair("sign", MD5Util.MD5Encode(payInfo.buildSign() + ConfigUtils.getAppgameAppSecret(context))));
		list.add(new BasicNameValuePair("extra_data", payInfo.buildExtraData()));
		// buildExtraData is called a second time only for this log line.
		Log.e("Appgame", "-----" + payInfo.buildExtraData());
		return list;
	}

	private ProgressDialog showProgress(String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

}

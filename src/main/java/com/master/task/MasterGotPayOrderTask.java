/*
 * Posts the order request built from a MasterPayChannel and turns the reply into a
 * MasterGotPayInfo. The reply is checked by MasterActivationTask.parseReply first, and only then
 * are the three order fields read.
 */
package com.master.task;

import android.content.Context;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.log.ApiUrls;
import com.master.log.HttpPostTask;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.pay.MasterPayChannel;
import com.master.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向平台服务器申请订单
 */
public class MasterGotPayOrderTask {
	private Context context;

	private MasterGotPayOrderTask(Context context) {
		this.context = context;
	}

	public static MasterGotPayOrderTask newInstance(Context context) {
		return new MasterGotPayOrderTask(context);
	}

	public void doRequest(MasterPayChannel payChannel, final MasterCallBack<MasterGotPayInfo> callBack) {
		LogUtil.d("申请订单:" + context.getPackageName());
		HttpPostTask.newInstance().postRequest(ApiUrls.getPayRequestUrl(), payChannel.toParams(), new MasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				JSONObject json = MasterActivationTask.parseReply(result, callBack);
				if (json == null) {
					return;
				}
				try {
					// getString throws when order_id, amount or trade_id is absent, so a reply
					// lacking any of them ends in onFailed rather than a partial order.
					callBack.onSuccess(new MasterGotPayInfo(json.getString("order_id"), json.getString("amount"), json.getString("trade_id")));
				} catch (JSONException e) {
					callBack.onFailed(new MasterErrorInfo(-1, "数据格式错误"));
				}
			}

			@Override
			public void onCancel() {
				// A cancelled request is reported as failure -1, as in the other tasks.
				callBack.onFailed(new MasterErrorInfo(-1, "请求取消"));
			}
		});
	}
}

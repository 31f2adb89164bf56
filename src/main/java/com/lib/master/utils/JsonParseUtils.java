/*
 * Turns server JSON replies for the two payment steps into model objects, and swallows parse
 * errors so callers always get a non-null object whose fields may stay unset. parsePayRequest
 * reads three string fields through the isNull helper. parsePayEnter branches on whether the reply
 * carries an error_code.
 */
package com.lib.master.utils;

import com.lib.master.model.MasterPayEnterInfo;
import com.lib.master.model.MasterPayRequestResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
	public static MasterPayRequestResponseInfo parsePayRequest(String result) {
		MasterPayRequestResponseInfo payRequest = new MasterPayRequestResponseInfo();
		try {
			JSONObject jsonObject = new JSONObject(result);
			payRequest.setSmsConfirm(isNull(jsonObject, "smsconfirm"));
			payRequest.setOtherParamsNeed(isNull(jsonObject, "otherparamsneed"));
			payRequest.setTradeId(isNull(jsonObject, "trade_id"));
		} catch (JSONException e) {
		}

		return payRequest;
	}

	/**
	 * Returns "" for a key that is absent or holds JSON null, so an optional field never throws.
	 * Any other value goes through getString.
	 */
	private static String isNull(JSONObject jsonObject, String name) throws JSONException {
		boolean isNull = jsonObject.isNull(name);
		return isNull ? "" : jsonObject.getString(name);
	}

	public static MasterPayEnterInfo parsePayEnter(String result) {
		MasterPayEnterInfo payEnterInfo = new MasterPayEnterInfo();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// On an error reply both error_code and error_msg are read. If error_msg is missing,
			// the JSONException leaves the message unset.
			if (jsonObject.has("error_code")) {
				payEnterInfo.setErrorCode(jsonObject.getString("error_code"));
				payEnterInfo.setErrorMsg(jsonObject.getString("error_msg"));
			} else {
				// "0" is written as the success code so callers can test one field; a missing
				// trade_id then stops parsing with only the code set.
				payEnterInfo.setErrorCode("0");
				payEnterInfo.setTradeId(jsonObject.getString("trade_id"));
			}
		} catch (JSONException e) {
		}

		return payEnterInfo;
	}

}

/*
 * Answer of one HTTP post: onResponse gets the reply text, and onCancel reports a cancelled
 * request.
 */
package com.master.callback;

/**
 * http请求的回调, 请求失败时result为null
 */
public interface MasterHttpCallBack {
	void onResponse(String result);

	void onCancel();
}

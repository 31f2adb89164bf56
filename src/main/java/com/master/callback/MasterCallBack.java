/*
 * Result callback for the tasks: onSuccess carries the value and onFailed carries a
 * MasterErrorInfo.
 */
package com.master.callback;

import com.master.model.MasterErrorInfo;

/**
 * SDK接口的结果回调
 */
public interface MasterCallBack<T> {
	void onSuccess(T t);

	void onFailed(MasterErrorInfo masterErrorInfo);
}

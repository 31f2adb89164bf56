/*
 * Immutable pair of code and message; the tasks use -1 for local failures and the server's
 * error_code otherwise.
 */
package com.master.model;

/**
 * 错误信息
 */
public class MasterErrorInfo {
	private int errorCode;
	private String errorMsg;

	public MasterErrorInfo(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}

/*
 * Result of ConfigLoader.load: the code is 0, -1 or -2, and the map holds only the keys whose
 * values were non-blank.
 */
package com.master.model;

import java.util.Map;

/**
 * sdk.properties中读到的平台配置, errorCode非0表示文件或某个key缺失
 */
public class MasterSDKConfigInfo {
	private int errorCode;
	private Map<String, String> sdkConfigMap;

	public MasterSDKConfigInfo(int errorCode, Map<String, String> sdkConfigMap) {
		this.errorCode = errorCode;
		this.sdkConfigMap = sdkConfigMap;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public Map<String, String> getSdkConfigMap() {
		return sdkConfigMap;
	}
}

/*
 * Holds the payment and passport endpoint URLs, each in a debug form and a release form. One
 * static flag, true until setDebugMode changes it, chooses which form every getter returns, so
 * switching it moves all endpoints at once for the whole process. ANALYTICS_URL is the only
 * address with a single form.
 */
package com.master.log;

public final class ApiUrls {

	/** Debug URL */
	private static final String PAY_URL = "https://pay.platform.example";
	private static final String PASSPORT_URL = "https://passport.platform.example/";
	private static final String PROVIDER_LOGIN_URL = "https://passport.platform.example/social/provider-login";

	/**
	 * These URLs are joined from the bases when the class loads, so each base's trailing slash
	 * decides the join. PAY_URL has no trailing slash and its paths begin with "/"; PASSPORT_URL
	 * ends with "/" and its paths do not.
	 */
	private static final String PAY_REQUEST_URL = PAY_URL + "/api/providerPay/payRequest";
	/**
	 * Ends with "?" so a caller can append query parameters directly.
	 */
	private static final String ACCESS_TOKEN_URL = PASSPORT_URL + "oauth/access_token?";
	private static final String APP_ACTIVATION_URL = PASSPORT_URL + "app-activation";
	private static final String ANZHI_QUERY_URL = PAY_URL + "/api/providerPay/anzhiQuery";
	private static final String ORDER_CANCEL_URL = PAY_URL + "/api/order/cancel";
	/** Release URL */
	private static final String PASSPORT_URL_RELEASE = "https://passport.platform.example/";
	private static final String PROVIDER_LOGIN_URL_RELEASE = PASSPORT_URL_RELEASE + "social/provider-login?";
	private static final String PAY_REQUEST_URL_RELEASE = "https://pay.platform.example" + "/api/providerPay/payRequest";
	private static final String ACCESS_TOKEN_URL_RELEASE = PASSPORT_URL_RELEASE + "oauth/access_token?";
	private static final String APP_ACTIVATION_URL_RELEASE = PASSPORT_URL_RELEASE + "app-activation";
	private static final String ANZHI_QUERY_URL_RELEASE = "https://pay.platform.example" + "/api/providerPay/anzhiQuery";
	private static final String ORDER_CANCEL_URL_RELEASE = "https://pay.platform.example" + "/api/order/cancel";

	/** URL */
	public static final String ANALYTICS_URL =  "http://u1.analytics.example/game";

	/** 调试模式标记  */
	private static boolean debugMode = true;

	public static String getProviderLoginUrl() {
		// Every getter reads the flag at call time, so a URL string a caller fetched earlier keeps
		// the form that was current then.
		return isDebugMode() ? PROVIDER_LOGIN_URL : PROVIDER_LOGIN_URL_RELEASE;
	}

	public static String getPayRequestUrl() {
		return isDebugMode() ? PAY_REQUEST_URL : PAY_REQUEST_URL_RELEASE;
	}

	public static String getAccessTokenUrl() {
		return isDebugMode() ? ACCESS_TOKEN_URL : ACCESS_TOKEN_URL_RELEASE;
	}

	public static String getAppActivationUrl() {
		return isDebugMode() ? APP_ACTIVATION_URL : APP_ACTIVATION_URL_RELEASE;
	}

	private static String getAnzhiQueryUrl() {
		return isDebugMode() ? ANZHI_QUERY_URL : ANZHI_QUERY_URL_RELEASE;
	}

	public static String getOrderCancelUrl() {
		return isDebugMode() ? ORDER_CANCEL_URL : ORDER_CANCEL_URL_RELEASE;
	}

	private static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * The flag is static, so every later getter call from any caller sees the new value.
	 */
	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}
}

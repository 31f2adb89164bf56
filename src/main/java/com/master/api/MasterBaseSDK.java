/*
 * Gives platform SDK subclasses a shared base. initApplication loads configuration, activates the
 * install once and installs crash reporting, while most other API methods only log or keep the
 * callback they receive. Server round trips for user and order info go through MasterGotUserTask
 * and MasterGotPayOrderTask, and persistent state lives in SdkPrefs. initApplication must run
 * before initGameActivity, which reads masterConfig. Because deviceInfo is static, it is shared by
 * all instances.
 */
package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.helper.ConfigLoader;
import com.master.helper.CrashHandler;
import com.master.helper.QuitHelper;
import com.master.helper.SdkPrefs;
import com.master.log.ApiUrls;
import com.master.model.MasterActivationInfo;
import com.master.model.MasterConfig;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.pay.MasterPayChannel;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.task.MasterActivationTask;
import com.master.task.MasterGotPayOrderTask;
import com.master.task.MasterGotUserTask;
import com.master.utils.LogUtil;

import java.util.Map;

/**
 * MasterSDK 对应抽象类
 * 
 */
public abstract class MasterBaseSDK implements MasterApi.MasterPlatformAPI, MasterApi.MasterAppgameAPI {
	/** 游戏配置信息 **/
	public MasterConfig masterConfig;
	/** 平台sdk配置信息 **/
	public MasterSDKConfigInfo configInfo;
	/** 设备信息 **/
	public static MasterDeviceInfo deviceInfo = null;
	/** 登录回调 **/
	public MasterCallBack<MasterGotUserInfo> loginCallBack;
	/** 支付回调 **/
	public MasterCallBack<Bundle> payCallBack;
	/** 退出游戏回调 **/
	public MasterQuitCallBack quitCallBack;
	
	public static Object[] objects = {};

	/**
	 * 指定SDK获取的channelName
	 */
	public abstract String getChannelName();
	
	public abstract String getPlatformVersion();

	/**
	 * Only quit() reads this, to log whether the platform has its own exit screen; the base quit
	 * does not branch on it.
	 */
	public abstract boolean hadPlatformQuitUI();

	/**
	 * 配置文件的key值
	 */
	public abstract String[] getConfigKeys();

	@Override
	public void initApplication(final Context context, MasterConfig masterConfig) {
		// deviceInfo is static, so each call rebuilds it and replaces the value seen by every
		// instance and by the activation and crash reports below.
		deviceInfo = MasterDeviceInfo.getInstance(context).buildDeviceInfo();
		this.masterConfig = masterConfig;
		configInfo = ConfigLoader.load(context, getConfigKeys());
		// A non-zero error code means the config keys could not be loaded. Returning here skips
		// the debug switch, activation and crash handler setup, so crash reporting stays off.
		if (configInfo.getErrorCode() != 0) {
			LogUtil.d("缺少sdk.properties文件");
			return;
		} else {
			// Log verbosity and the ApiUrls debug mode both follow the game's flag, and both are
			// set before the activation request below is sent.
			LogUtil.setCPLogDebug(masterConfig.isDebug());
			ApiUrls.setDebugMode(masterConfig.isDebug());

			LogUtil.i("==========initApplication==========");

			// 激活游戏
			SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
			// The flag defaults to true in SdkPrefs, so a fresh install sends an activation
			// request. The flag stays true until the success callback runs, so a failed request is
			// sent again on the next initApplication.
			if (sdkPrefs.isNeedActivation()) {
				final MasterActivationInfo masterActivationInfo = new MasterActivationInfo(context, getChannelName(), deviceInfo);

				LogUtil.d("激活游戏");

				MasterActivationTask.newInstance().doRequest(masterActivationInfo, new MasterCallBack() {
					@Override
					public void onSuccess(Object t) {
						onActivated(context);
					}

					// A failure leaves the activation flag untouched, so it is still true on the
					// next launch.
					@Override
					public void onFailed(MasterErrorInfo masterErrorInfo) {
					}
				});

			} else {
				LogUtil.d("无需激活");
			}

			// 未知异常捕捉
			CrashHandler crashHandler = CrashHandler.getInstance();
			// 注册crashHandler，获取未知异常
			crashHandler.init(context, configInfo, deviceInfo);

			// 检测本地未发送日志
			crashHandler.reportLocalCrash(context, this);
		}
	}

	/**
	 * 激活成功
	 */
	private void onActivated(Context context) {
		// 标记已激活
		SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
		sdkPrefs.markActivated();
	}

	public MasterConfig getMasterConfig() {
		return masterConfig;
	}

	@Override
	public void initGameActivity(Activity gameActivity) {
		LogUtil.i("==========initGameActivity==========");
		// Reads masterConfig, which initApplication sets; calling this first would throw a
		// NullPointerException.
		if (masterConfig.isDebug()) {
			Toast.makeText(gameActivity, "正在使用测试环境", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack) {
		LogUtil.i("==========login==========");
		// The base only remembers the callback and starts no login itself; a subclass override
		// that skips super leaves loginCallBack unchanged.
		this.loginCallBack = loginCallBack;
	}

	@Override
	public void login2(Context context, MSPlatform type, MasterCallBack<MasterGotUserInfo> loginCallBack) {
		// Unlike login, the callback passed here is not stored.
		LogUtil.i("==========login2==========");
	}

	@Override
	public void logout(Context context, MasterCallBack<Object> logoutCallBack) {
		LogUtil.i("==========logout==========");
	}

	@Override
	public void setFloatViewSwitchAccountListener(Context context, MasterCallBack<MasterGotUserInfo> float2ReloginCallBack) {
		LogUtil.i("==========setFloatViewSwitchAccountListener==========");
	}

	@Override
	public void doPayBySDK(Context context, MasterCpPayInfo masterCpPayInfo, MasterCallBack<Bundle> payCallback) {
		LogUtil.i("==========doPayBySDK==========");
		this.payCallBack = payCallback;
	}

	@Override
	public void submitGiftCode(Context context, String giftCode) {
		// Shows the gift code in a long toast; nothing is sent or stored.
		Toast.makeText(context, "提交礼包码信息giftCode:" + giftCode, Toast.LENGTH_LONG).show();
	}

	@Override
	public void submitUserInfo(Context context, MasterGameAction action, MasterPlatformSubUserInfo userInfo) {
		LogUtil.i("==========submitUserInfo==========");
	}

	@Override
	public void quit(Context context, MasterQuitCallBack quitCallBack) {
		LogUtil.i("==========quit==========");
		LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
		// The callback is kept in the field and also handed to QuitHelper, which runs the quit
		// flow.
		this.quitCallBack = quitCallBack;
		QuitHelper.quit(context, quitCallBack);
	}

	@Override
	public void destroySDK(Context context) {
		LogUtil.i("==========destroySDK==========");
		// Overwrites both stored values with empty strings, the same value their getters return
		// when nothing has been saved.
		SdkPrefs.getInstance(context).setPlatformId("");
		SdkPrefs.getInstance(context).setUserName("");
	}

	@Override
	public String getPlatformId(Context context) {
		SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
		// The id comes from SdkPrefs storage, so it survives restarts until destroySDK clears it.
		return sdkPrefs.getPlatformId();
	}

	@Override
	public void onGotUserInfo(Context context, String result, Map<String, String> params, MasterCallBack<MasterGotUserInfo> masterGotUserCallback) {
		// Wraps the raw platform result and params in a MasterLoginChannel and hands it to
		// MasterGotUserTask, which reports the user info to masterGotUserCallback.
		MasterLoginChannel loginChannel = new MasterLoginChannel(context, result, params);
		MasterGotUserTask.newInstance(context).doRequest(loginChannel, masterGotUserCallback);
	}

	@Override
	public void onGotOrderInfo(Context context, String result, MasterCpPayInfo masterCpPayInfo, Map<String, Object> params, MasterCallBack<MasterGotPayInfo> masterGotPayCallback) {
		// Uses the same pattern as onGotUserInfo for orders: MasterPayChannel carries the CP
		// payment info together with the platform result to MasterGotPayOrderTask.
		MasterPayChannel payChannel = new MasterPayChannel(context, result, masterCpPayInfo, params);
		MasterGotPayOrderTask.newInstance(context).doRequest(payChannel, masterGotPayCallback);
	}

	@Override
	public void loginInOtherDevice(Context context) {
		SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
		// Only persists a flag in SdkPrefs; no logout or callback happens here.
		sdkPrefs.markLoginOtherDevice();
	}

	@Override
	public void userCenter(Context context, Bundle extras, MasterCallBack<MasterGotUserInfo> loginCallBack) {
		LogUtil.i("==========userCenter==========");
		// Routes to login, which replaces loginCallBack with this callback and, through
		// overriding, runs the subclass login flow.
		this.login(context, loginCallBack);
	}

	@Override
	public void onCreate(Context context) {
		// The lifecycle hooks in the base only log; onNewIntent, onConfigurationChanged and
		// onSaveInstanceState do nothing at all.
		LogUtil.i("==========onCreate==========");
	}

	@Override
	public void onStart(Context context) {
		LogUtil.i("==========onStart==========");
	}

	@Override
	public void onResume(Context context) {
		LogUtil.i("==========onResume==========");
	}

	@Override
	public void onPause(Context context) {
		LogUtil.i("==========onPause==========");
	}

	@Override
	public void onStop(Context context) {
		LogUtil.i("==========onStop==========");
	}

	@Override
	public void onDestroy(Context context) {
		LogUtil.i("==========onDestroy==========");
	}

	@Override
	public void onRestart(Context context) {
		LogUtil.i("==========onRestart==========");
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		LogUtil.i("==========onActivityResult==========");
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Context context, Bundle outState) {
	}
}

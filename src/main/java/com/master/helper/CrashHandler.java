/*
 * Catches uncaught exceptions process-wide and stores the formatted stack trace in SdkPrefs. On a
 * later start, reportLocalCrash uploads the stored trace as an unknownCrash log entry and then
 * clears it. init must run first: it records the previous default handler, installs this object
 * and stores the context that saveCrashReport needs. The single instance is created lazily on
 * first getInstance.
 */
package com.master.helper;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.master.api.MasterBaseSDK;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterLogTrackInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未知错误捕捉
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 上下文context **/
	Context context;
	/** Android默认的未知错误处理器 **/
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 错误处理器对象 **/
	private static CrashHandler instance;
	/** sdk配置信息 **/
	private MasterSDKConfigInfo configInfo;
	/** 设备信息 **/
	private MasterDeviceInfo deviceInfo;

	/**
	 * 获取CrashHandler实例,单例模式
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context context, MasterSDKConfigInfo configInfo, MasterDeviceInfo deviceInfo) {
		this.context = context;
		this.configInfo = configInfo;
		this.deviceInfo = deviceInfo;
		// 获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理类
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// saveCrashReport returns false only for a null throwable, and only then does the crash go
		// to the previous handler, if one existed. Any non-null throwable is saved, and the
		// process exits after a two-second pause without calling the previous handler.
		if (!saveCrashReport(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			// 退出程序
			System.exit(0);
		}
	}

	/**
	 * 拼接错误信息: 时间戳 + 分隔符 + 堆栈信息
	 */
	private static String buildCrashInfo(Throwable throwable) {
		// Builds the same text that saveCrashReport stores: epoch seconds, nine @ signs, then the
		// stack traces. For example, 1700000000@@@@@@@@@ followed by
		// java.lang.IllegalStateException and its frames.
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = stringWriter.toString();
		String timestampString = String.valueOf(System.currentTimeMillis() / 1000);
		StringBuffer logCrashInfo = new StringBuffer();
		logCrashInfo.append(timestampString).append("@@@@@@@@@");
		return logCrashInfo.append(result).toString();
	}

	/**
	 * 将错误信息拼接后保存sp中
	 */
	private boolean saveCrashReport(final Throwable throwable) {
		if (throwable == null) {
			return false;
		}
		new Thread() {
			public void run() {
				Looper.prepare();
				Looper.loop();
			}
		}.start();
		// 获取异常堆栈信息
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		// Walks getCause() until null, appending each cause's trace after the main one.
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = stringWriter.toString();

		// timestamp + stacktrace
		long timestamp = System.currentTimeMillis() / 1000;
		String timestampString = String.valueOf(timestamp);
		StringBuffer logCrashInfo = new StringBuffer();
		logCrashInfo.append(timestampString).append("@@@@@@@@@").append(result);
		LogUtil.e("未知异常:" + logCrashInfo.toString());
		SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
		// Only one report is kept, so a second crash before upload overwrites the first.
		sdkPrefs.setCrashInfo(logCrashInfo.toString());
		return true;
	}

	/**
	 * 从SP中获取未知异常信息并提交
	 */
	public static void reportLocalCrash(Context context, MasterBaseSDK baseSDK) {
		LogUtil.i("开始检测本地未知异常");
		SdkPrefs sdkPrefs = SdkPrefs.getInstance(context);
		String crashInfo = sdkPrefs.getCrashInfo();
		// An absent or cleared entry reads as empty, so nothing is uploaded.
		if (TextUtils.isEmpty(crashInfo)) {
			LogUtil.i("crashInfo为空");
			return;
		}
		LogUtil.i("提交未知异常");
		// 初始化日志信息
		MasterLogTrackInfo masterLogTrackInfo = MasterLogTrackInfo.getInstance(context, baseSDK, "unknownCrash", crashInfo, null);
		// 提交本地未提交的日志
		masterLogTrackInfo.commit();
		// 清空本地未知异常
		// The stored crash is cleared once commit() has been called; nothing here checks how that
		// call ended.
		sdkPrefs.setCrashInfo("");
	}
}

/*
 * Routes log calls to android.util.Log, deciding per call whether to print and prefixing each
 * message with the calling frame's thread, file, line and method. The public i/d/v/e overloads and
 * the 4CP variants only choose an on/off flag, a user marker and an Android tag. All of them then
 * go through one of four private writers that share the same gating and formatting. Two static
 * switches, set at any time through the setters, decide which calls print.
 */
package com.master.utils;

import android.util.Log;

/**
 * Log打印工具类
 */
public class LogUtil {

	private static final String TAG = "libMaster";
	private static final int logLevel = Log.VERBOSE;

	public class UserName {
		public static final String DEFAULT = "default";
		public static final String TONY = "Sam";
	}

	/**
	 * Off by default, so the two- and three-argument overloads print nothing until
	 * setProLog(true).
	 */
	private static boolean isProLogFlag = false;
	/**
	 * Gates only the 4CP methods, which print by default.
	 */
	private static boolean cpDebug = true;

	public static void setProLog(boolean flag) {
		isProLogFlag = flag;
	}

	public static void setCPLogDebug(boolean debug) {
		cpDebug = debug;
	}

	/**
	 * Single-argument overloads pass isCP=true, so they print regardless of both switches, under
	 * the fixed tag.
	 */
	public static void i(String str) {
		logI(true, UserName.DEFAULT, TAG, str);
	}

	/**
	 * The second parameter becomes the Android tag here, and the marker stays UserName.DEFAULT.
	 */
	public static void i(String userName, String str) {
		logI(false, UserName.DEFAULT, userName, str);
	}

	/**
	 * First argument is the @@ marker and the second is the Android tag.
	 */
	public static void i(String tag, String file, String str) {
		logI(false, tag, file, str);
	}

	public static void d(String str) {
		logD(true, UserName.DEFAULT, TAG, str);
	}

	public static void d(String userName, String str) {
		logD(false, UserName.DEFAULT, userName, str);
	}

	public static void d(String tag, String file, String str) {
		logD(false, tag, file, str);
	}

	public static void v(String str) {
		logV(true, UserName.DEFAULT, TAG, str);
	}

	public static void v(String userName, String str) {
		logV(false, UserName.DEFAULT, userName, str);
	}

	public static void v(String tag, String file, String str) {
		logV(false, tag, file, str);
	}

	public static void e(String str) {
		logE(true, UserName.DEFAULT, TAG, str);
	}

	public static void e(String userName, String str) {
		logE(false, UserName.DEFAULT, userName, str);
	}

	public static void e(String tag, String file, String str) {
		logE(false, tag, file, str);
	}

	public static void i4CP(String str) {
		logI(cpDebug, UserName.DEFAULT, TAG, str);
	}

	public static void d4CP(String str) {
		logD(cpDebug, UserName.DEFAULT, TAG, str);
	}

	public static void v4CP(String str) {
		logV(cpDebug, UserName.DEFAULT, TAG, str);
	}

	public static void e4CP(String str) {
		logE(cpDebug, UserName.DEFAULT, TAG, str);
	}

	private static void logI(boolean isCP, String userName, String tag,
			String str) {
		// Prints only if the pro switch is on or this call is flagged as CP, the same rule as the
		// other three writers.
		if (!isProLogFlag && !isCP) {
			return;
		}
		String content = getFunctionName(userName);
		if (null != content) {
			Log.i(tag, content + " - " + str);
		} else {
			Log.i(tag, str.toString());
		}
	}

	private static void logD(boolean isCP, String userName, String tag,
			String str) {
		if (!isProLogFlag && !isCP) {
			return;
		}
		String content = getFunctionName(userName);
		if (null != content) {
			Log.d(tag, content + " - " + str);
		} else {
			Log.d(tag, str.toString());
		}
	}

	private static void logV(boolean isCP, String userName, String tag,
			String str) {
		if (!isProLogFlag && !isCP) {
			return;
		}
		String content = getFunctionName(userName);
		if (null != content) {
			Log.v(tag, content + " - " + str);
		} else {
			Log.v(tag, str.toString());
		}
	}

	private static void logE(boolean isCP, String userName, String tag,
			String str) {
		if (!isProLogFlag && !isCP) {
			return;
		}
		String content = getFunctionName(userName);
		if (null != content) {
			Log.e(tag, content + " - " + str);
		} else {
			Log.e(tag, str.toString());
		}
	}

	private static String getFunctionName(String user) {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (st.getClassName().equals(LogUtil.class.getName())) {
				continue;
			}

			return "@@" + user + "@@" + "[ " + Thread.currentThread().getName()
					+ ": " + st.getFileName() + ":" + st.getLineNumber() + " "
					+ st.getMethodName() + " ]";
		}
		// Null makes the writers log the bare message.
		return null;
	}

}

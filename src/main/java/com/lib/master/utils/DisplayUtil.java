/*
 * Converts dp to pixels and reads the status bar height from system resources.
 */
package com.lib.master.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

	/**
	 * dp转px, 四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds: density 1.5 and 10.5 dp give 15.75 + 0.5 = 16.25,
		// so 16.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 状态栏高度, 系统没有提供时为0
	 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 for a missing resource, hence the test for > 0.
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}

package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 闪屏Activity的基类
 */
public abstract class MasterActivity extends Activity {

	/** 闪屏显示之前调用 **/
	protected abstract void onSplashBefore(Context context, Bundle savedInstanceState);

	/** 闪屏结束后调用 **/
	protected abstract void onSplashFinish();
}

/*
 * Inflates layouts and reads strings from the uninstalled resource APK named by
 * Constance.RES_APK_NAME, building a fresh ResApkUtil and Resources on every call. Ids passed in
 * must come from that APK, for example through getIdsFromType. Both methods assume the APK was
 * already copied, since a null Resources would make them throw.
 */
package com.lib.master.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lib.master.constance.Constance;

import org.xmlpull.v1.XmlPullParser;

public class ResUtils {
	public static View getContentView(Context context, int layoutRes) {
		XmlPullParser parser = new ResApkUtil(context, Constance.RES_APK_NAME).getUnInstalledResource().getLayout(layoutRes);
		// A null root means the inflated view carries no layout params from a parent.
		return LayoutInflater.from(context).inflate(parser, null);
	}

	public static String getString(Context context, int stringRes) {
		return new ResApkUtil(context, Constance.RES_APK_NAME).getUnInstalledResource().getString(stringRes);
	}
}

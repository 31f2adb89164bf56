/*
 * Shows a two-button confirm dialog and forwards the choice: confirm calls quit and cancel calls
 * cancel.
 */
package com.master.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.master.callback.MasterQuitCallBack;

/**
 * 平台没有退出界面时使用的退出确认框
 */
public final class QuitHelper {

	public static void quit(Context context, final MasterQuitCallBack quitCallBack) {
		// Only the button listeners are set, so closing the dialog without pressing a button calls
		// neither method.
		new AlertDialog.Builder(context).setTitle("确认退出游戏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				quitCallBack.quit();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				quitCallBack.cancel();
			}
		}).show();
	}
}

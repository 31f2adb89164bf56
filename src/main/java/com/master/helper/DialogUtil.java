/*
 * Creates a non-cancelable progress dialog, dismisses dialogs without failing on null or hidden
 * ones, and builds a one-button network error alert.
 */
package com.master.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载方法，显示加载时的转圈
 */
public final class DialogUtil {
	/**
	 * 创建一个默认的进度对话框
	 */
	public static ProgressDialog createProgressDialog(Context context, String msg, DialogInterface.OnDismissListener onDismissListener) {

		ProgressDialog progressDialog = new ProgressDialog(context);

		progressDialog.setMessage(msg);
		progressDialog.setOnDismissListener(onDismissListener);
		progressDialog.setCancelable(false);
		// Shown only for a live Activity; any other context gets the dialog back unshown, for the
		// caller to show or dismiss.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog.show();
		}
		return progressDialog;
	}

	/**
	 * 关闭Dialog
	 */
	public static void dismissDialog(Dialog dialog) {
		// Null or hidden dialogs are skipped, so repeated calls do no harm.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 网络错误提示框
	 */
	private static Dialog showNetworkErrorDialog(Context context, final DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("网络连接失败,请检查连接后重试");
		builder.setPositiveButton("确定", onClickListener);
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}

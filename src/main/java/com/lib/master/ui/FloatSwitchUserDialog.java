/*
 * Builds a login dialog entirely in code, with account and password fields and two buttons, and
 * reports the outcome to a callback the caller supplies. The constructor lays out a vertical
 * column: a title, a 1dp divider, the two fields, and a row holding both buttons. The small create
 * helpers read layout params and colours that the constructor sets up first. The first button
 * checks both fields and passes them to LoginUtil, while the second reports a failure at once;
 * either way the dialog is dismissed before the callback runs.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.LoginUtil;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

/**
 * Instances come only from createSwitchDialog, because the constructor is private.
 */
public class FloatSwitchUserDialog extends AlertDialog{

	private Context context;
	private LinearLayout.LayoutParams llParams;
	private ViewGroup.LayoutParams vgParams;
	private int black;
	private int gray;
	private int white;
	private EditText account;
	private EditText pwd;
	private Button success;
	private Button fail;
	
	private FloatSwitchUserDialog(Context context,final MasterCallBack<MasterGotUserInfo> masterCallBack) {
		super(context);
		this.context = context;
		// The title and both fields share these params, so each is full width and 45dp tall; they
		// must exist before the create helpers run, since the helpers read them.
		vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
		llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The colours are read once and reused by every helper, so they too must be set before any
		// helper is called.
		black = context.getResources().getColor(android.R.color.black);
		gray = context.getResources().getColor(android.R.color.darker_gray);
		white = context.getResources().getColor(android.R.color.white);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(white);
		linearLayout.setLayoutParams(llParams);
		
		TextView title = createTitle();
		View line = new View(context);
		line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1)));
		line.setBackgroundColor(gray);
		account = createEditText("请输入您的账号");
		pwd = createEditText("请输入您的密码");
		success = createButton("登录确认", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String account_str = account.getText().toString().trim();
				String pwd_str = pwd.getText().toString().trim();
				// Input is trimmed first, so a field holding only spaces counts as empty; then
				// only a toast is shown and the dialog stays open.
				if(TextUtils.isEmpty(account_str) || TextUtils.isEmpty(pwd_str)){
					Toast.makeText(context, "account or password can't empty", Toast.LENGTH_SHORT).show();
				}else{
					LoginUtil loginUtil = new LoginUtil(context);
					loginUtil.login2AppGame(account_str, pwd_str, new MasterCallBack<MasterGotUserInfo>() {
						
						@Override
						public void onSuccess(MasterGotUserInfo result) {
							// The dialog is dismissed before the result is forwarded, so the
							// caller's callback runs with the dialog already closed, on success
							// and on failure alike.
							dismiss();
							masterCallBack.onSuccess(result);
						}

						@Override
						public void onFailed(MasterErrorInfo masterErrorInfo) {
							dismiss();
							masterCallBack.onFailed(masterErrorInfo);
						}
					});
				}
			}
		});
		fail = createButton("模拟失败", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				// Reports a failure with a fixed error code without calling LoginUtil at all.
				masterCallBack.onFailed(new MasterErrorInfo(-1000103,"登录失败"));
			}
		});
		
		LinearLayout llBtn = new LinearLayout(context);
		llBtn.setOrientation(LinearLayout.HORIZONTAL);
		llBtn.setLayoutParams(llParams);
		llBtn.addView(success);
		llBtn.addView(fail);
		
		linearLayout.addView(title);
		linearLayout.addView(line);
		linearLayout.addView(account);
		linearLayout.addView(pwd);
		linearLayout.addView(llBtn);
		
		this.setView(linearLayout);
		// Back or a touch outside closes the dialog without invoking masterCallBack;
		// setOnDismissListener2 lets a caller notice that close.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	public static FloatSwitchUserDialog createSwitchDialog(Context context,MasterCallBack<MasterGotUserInfo> masterCallBack){
		return new FloatSwitchUserDialog(context,masterCallBack);
	}
	private TextView createTitle() {
		TextView textView = new TextView(context);
		textView.setLayoutParams(vgParams);
		textView.setText("模拟渠道悬浮窗切换账号");
		textView.setTextColor(black);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
	
	private EditText createEditText(String hint){
		EditText editText = new EditText(context);
		editText.setLayoutParams(vgParams);
		editText.setHintTextColor(gray);
		editText.setTextColor(black);
		editText.setHint(hint);
		editText.setTextSize(14);
		return editText;
	}
	
	private Button createButton(String text,View.OnClickListener onClickListener){
		Button button = new Button(context);
		// Inside the horizontal row, full width with weight 1 makes the two buttons split the
		// row's width equally.
		button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));
		button.setTextColor(black);
		button.setGravity(Gravity.CENTER);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		return button;
	}
	
	/**
	 * Returns this so the call can be chained after createSwitchDialog, which the inherited void
	 * setOnDismissListener does not allow.
	 */
	public FloatSwitchUserDialog setOnDismissListener2(DialogInterface.OnDismissListener onDismissListener){
		super.setOnDismissListener(onDismissListener);
		return this;
	}
}

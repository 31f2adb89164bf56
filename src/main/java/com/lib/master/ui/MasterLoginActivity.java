/*
 * Shows a login screen whose layout, view ids and strings are looked up by name through
 * MasterApplication.masterResInfo, and reports the outcome to a callback kept in a static field.
 * createIntent stores that callback and builds the Intent, so it must be called before the
 * activity starts; login() goes no further when the callback is null. A successful or failed login
 * forwards the result and then finishes the activity. The cancel button and the back key both
 * report a cancel error.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.LoginUtil;
import com.lib.master.utils.ResUtils;
import com.master.callback.MasterCallBack;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

public class MasterLoginActivity extends MasterBaseActivity {

	private TextView tvTitle;
	private EditText etAccount;
	private EditText etPwd;
	private Button btnLogin;
	private Button btnCancel;
	private TextView tvExplain;
	
	private boolean isSwitch;
	
	/**
	 * Because this is static, it holds the callback from the latest createIntent call for every
	 * instance of this activity.
	 */
	private static MasterCallBack<MasterGotUserInfo> masterLoginCallBack;
	/**
	 * Resolved by name when the instance is constructed, before onCreate runs.
	 */
	int layoutId = MasterApplication.masterResInfo.getLayoutId("master_ui_login");	

	@Override
	void onCreateByBase(Bundle savedInstanceState) {
		boolean isLandScape = MasterSDK.getInstance().getMasterConfig().isLandscape();
		// Extras are non-null when the activity is started from createIntent, which always adds
		// one; a missing isSwitch key reads as false.
		Bundle bundle = this.getIntent().getExtras();
		isSwitch = bundle.getBoolean("isSwitch");
		// Orientation follows the SDK config, not the isLandscape extra that createIntent puts in.
		if(isLandScape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(ResUtils.getContentView(this, layoutId));
	}

	@Override
	void initViews() {
		tvTitle = findViewById(MasterApplication.masterResInfo.getId("master_login_title"));
		etAccount = findViewById(MasterApplication.masterResInfo.getId("master_account"));
		etPwd = findViewById(MasterApplication.masterResInfo.getId("master_pwd"));
		btnLogin = findViewById(MasterApplication.masterResInfo.getId("master_login"));
		btnCancel = findViewById(MasterApplication.masterResInfo.getId("master_cancel"));
		tvExplain = findViewById(MasterApplication.masterResInfo.getId("master_login_explain"));
		
		
		
		tvTitle.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_title")));
		etAccount.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_account")));
		etPwd.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_pwd")));
		btnLogin.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login")));
		btnCancel.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_cancel")));
		tvExplain.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_explain")));
		
		// The test account is filled in only in a debug config; a release form starts empty.
		if(MasterSDK.getInstance().masterConfig.isDebug()){
			etAccount.setText("appgametest001");
			etPwd.setText("123456");
		}else{
			etAccount.setText("");
			etPwd.setText("");
		}
	}

	@Override
	void setMyListener() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				login();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Routing cancel through onBackPressed makes it report the same cancel error as
				// the back key.
				MasterLoginActivity.this.onBackPressed();
			}
		});
	}

	@Override
	void operate() {
	
	}
	
	@Override
	public void onBackPressed() {
		// The activity finishes first; then the callback, if one is set, hears a cancel with a
		// fixed error code.
		super.onBackPressed();
		if(masterLoginCallBack!=null){
			masterLoginCallBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));
		}
	}
	
	private void login(){
		String accountStr = etAccount.getText().toString().trim();
		String pwdStr = etPwd.getText().toString().trim();
		// Trimmed blanks count as empty; then only a toast is shown and the screen stays open.
		if(TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(pwdStr)){
			Toast.makeText(this, "account or password can't empty", Toast.LENGTH_SHORT).show();
		}else{
			if(masterLoginCallBack != null){
				LoginUtil loginUtil = new LoginUtil(this);
				loginUtil.login2AppGame(accountStr, pwdStr, new MasterCallBack<MasterGotUserInfo>() {
					
					@Override
					public void onSuccess(MasterGotUserInfo result) {
						// On both paths the callback runs before finish, so the activity is still
						// open while the caller handles the result.
						masterLoginCallBack.onSuccess(result);
						MasterLoginActivity.this.finish();
					}
					
					@Override
					public void onFailed(MasterErrorInfo masterErrorInfo) {
						masterLoginCallBack.onFailed(masterErrorInfo);
						MasterLoginActivity.this.finish();
					}
				});
			}
		}
		
	}

	public static Intent createIntent(Context context, MasterConfig masterConfig, MasterCallBack<MasterGotUserInfo> loginCallBack) {
		masterLoginCallBack = loginCallBack;
		Intent intent = new Intent(context, MasterLoginActivity.class);
		intent.putExtra("isLandscape", masterConfig.isLandscape());
		return intent;
	}

}

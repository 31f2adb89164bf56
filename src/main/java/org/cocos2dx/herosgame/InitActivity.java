/*
 * Entry screen that picks the first game screen. A non-empty "isRestart" cache value other than
 * "0" skips permissions and goes straight to Herosgame. Otherwise READ_PHONE_STATE is checked and
 * requested on Android 6.0 and later. Once granted, the SDK is initialised and the channel name
 * chooses HealthyActivity or SplashActivity.
 */
package org.cocos2dx.herosgame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.lib.master.sdk.MasterSDK;
import com.master.model.MasterConfig;

import java.util.ArrayList;
import java.util.List;

import utils.CacheUtils;

public class InitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String flag = CacheUtils.getString(this, "isRestart");
		if(flag != null && flag.length() != 0 && !flag.equals("0"))
		{
			initSdk();
			enterGameActivity();
			// Reset so the next launch goes through the permission path again.
			CacheUtils.saveString(this, "isRestart", "0");
		}else{
			requestPermissions();
		}
	}

	/**
	 * 申请动态权限
	 */
	private void requestPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissionList = new ArrayList<String>();
			
			boolean havePermission = true;
			String[] permissions = {
					Manifest.permission.READ_PHONE_STATE
					};
			for(String permission : permissions){
				if(!selfPermissionGranted(this, permission)){
					permissionList.add(permission);
				}
			}
			if(!permissionList.isEmpty()){
				havePermission = false;
				// Request code 1 is the one onRequestPermissionsResult handles; the flow continues
				// there instead of here.
				ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
			}
			if(havePermission){
				initSdk();
				enterNextActivity();
			}
		}else{
			initSdk();
			enterNextActivity();
		}
	}

	/**
	 * 检查一个权限是否被授权
	 */
	public boolean selfPermissionGranted(Context context,String permission) {
		// 如果是Android6.0以下的机器，默认在安装时获得了所有权限，所以直接授权
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// targetSdkVersion >= 23 才能使用新的判断方法
			if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
				if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
					result = true;
				} else {
					result = false;
				}
			} else {
				if (PermissionChecker.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED) {
					result = true;
				} else {
					result = false;
				}
			}
		}
		return result;
	}
    /**
	 * 获取到targetSdkVersion
	 */
	private static int getTargetSdkVersion(Context context) {
		int targetSdkVersion = 0;
		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			targetSdkVersion = info.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return targetSdkVersion;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 1:
			// An empty result array, for example after an interrupted request, leaves the user on
			// this screen without advancing.
			if(grantResults.length != 0){
				boolean haveAllPermission = true;
				for(int i = 0 ;i < grantResults.length; i++){
					// Each denied permission gets its own toast, and any denial stops the move to
					// the next screen.
					if(grantResults[i] == PackageManager.PERMISSION_DENIED){
						haveAllPermission = false;
						String permission = permissions[i];
						Toast.makeText(this, permission +"权限被拒绝了", Toast.LENGTH_SHORT).show();
					}
				}
				if(haveAllPermission){
					initSdk();
					enterNextActivity();
				}
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Runs before every navigation step, so the SDK is set up before enterNextActivity reads its
	 * channel name.
	 */
	private void initSdk(){
		MasterConfig masterConfig = new MasterConfig();
		masterConfig.setLandscape(true);
		masterConfig.setDebug(false);
		MasterSDK.getInstance().initApplication(this, masterConfig);
	}
	
	private void enterNextActivity(){
		MasterSDK sdk = MasterSDK.getInstance();
		if(sdk != null){
			String channelName = sdk.getChannelName();
			// The channel check ignores case, so "YSDK" also leads to HealthyActivity. A null SDK
			// instance leaves this screen open.
			if("Ysdk".equalsIgnoreCase(channelName)){
				enterHealthyActivity();
			}else{
				enterSplashActivity();
			}
		}
	}
	
	private void enterSplashActivity(){
		startActivity(new Intent(this,SplashActivity.class));
		finish();
	}
	
	private void enterGameActivity(){
		startActivity(new Intent(this,Herosgame.class));
		finish();
	}
	
	private void enterHealthyActivity(){
		startActivity(new Intent(this,HealthyActivity.class));
		finish();
	}
	
}

package org.cocos2dx.herosgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.lib.master.sdk.MSplashActivity;

/**
 * Splash screen on a white background built on MSplashActivity, with no setup before the splash.
 * When the splash ends it opens Herosgame and finishes itself.
 */
public class SplashActivity extends MSplashActivity {

	@Override
	protected void onSplashBefore(Context context, Bundle savedInstanceState) {

	}

	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	protected void onSplashFinish() {
		this.startActivity(new Intent(this,Herosgame.class));
		this.finish();
	}

}

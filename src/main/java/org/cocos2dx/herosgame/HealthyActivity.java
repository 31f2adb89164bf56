/*
 * Shows the plugin_ads layout for three seconds, then opens Herosgame and closes itself.
 */
package org.cocos2dx.herosgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixnoren.qmdlh.baidu.R;

public class HealthyActivity extends Activity {

	
	private Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delayEnterGame();
		drawImage();
	}
	
	private void drawImage(){
		setContentView(R.layout.plugin_ads);
	}
	
	private void delayEnterGame(){
		// Bound to the main looper, so the Runnable runs on the UI thread and can start
		// activities.
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startActivity(new Intent(HealthyActivity.this, Herosgame.class));
				// Finishing removes this screen from the back stack, so Back from the game does
				// not return here.
				finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Leaving before the 3 s are up does not start the game.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

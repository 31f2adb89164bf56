/*
 * Base splash screen: onCreate runs the onSplashBefore hook and hides the title bar. It then shows
 * the layout named splash_layout, looked up by name at run time, and calls onSplashFinish two
 * seconds later through a handler on the UI thread.
 */
package com.lib.master.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;

import com.master.api.MasterActivity;

public abstract class MSplashActivity extends MasterActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onSplashBefore(this, savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getIdentifier returns 0 when no layout of that name exists in the package.
        setContentView(getResources().getIdentifier("splash_layout","layout",getPackageName()));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onSplashFinish();
            }
        }, 2000);
    }
}

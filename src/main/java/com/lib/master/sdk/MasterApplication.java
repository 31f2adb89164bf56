package com.lib.master.sdk;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class MasterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, after super.onCreate and before any activity starts.
        BDGameSDK.initApplication(this);
    }
}

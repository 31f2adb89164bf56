/*
 * Lists the host Activity lifecycle events a game forwards, plus application init and destroy.
 * onNewIntent is the only callback that takes no Activity.
 */
package com.calratra.game.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏Activity生命周期的回调
 */
public interface XMActivityStub {

    void onCreate(Activity context);

    void onStop(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onRestart(Activity context);

    void onDestroy(Activity context);

    void applicationInit(Activity context);

    void applicationDestroy(Activity context);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}

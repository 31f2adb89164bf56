/*
 * Implements every lifecycle callback by writing one info line under the tag XM, naming the event
 * and the Activity's toString. No callback keeps state or touches the Activity, so the calls may
 * arrive in any order or be repeated.
 */
package com.calratra.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * 生命周期回调的实现: 记录游戏Activity的每次回调
 */
public class XMActivityStubImpl implements XMActivityStub {

    /**
     * Shared formatter producing "stub <event> <context>"; a null context prints as the text null
     * through string concatenation.
     */
    private void trace(String event, Activity context) {
        Log.i("XM", "stub " + event + " " + context);
    }

    @Override
    public void onCreate(Activity context) {
        trace("onCreate", context);
    }

    @Override
    public void onStop(Activity context) {
        trace("onStop", context);
    }

    @Override
    public void onResume(Activity context) {
        trace("onResume", context);
    }

    @Override
    public void onPause(Activity context) {
        trace("onPause", context);
    }

    @Override
    public void onRestart(Activity context) {
        trace("onRestart", context);
    }

    @Override
    public void onDestroy(Activity context) {
        trace("onDestroy", context);
    }

    @Override
    public void applicationInit(Activity context) {
        trace("applicationInit", context);
    }

    @Override
    public void applicationDestroy(Activity context) {
        trace("applicationDestroy", context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // The codes become part of the event text, e.g. request 7 with RESULT_OK logs "stub
        // onActivityResult 7 -1 ..."; the data Intent is not logged.
        trace("onActivityResult " + requestCode + " " + resultCode, context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // With no Activity to name, this logs directly instead of going through trace.
        Log.i("XM", "stub onNewIntent " + intent);
    }
}

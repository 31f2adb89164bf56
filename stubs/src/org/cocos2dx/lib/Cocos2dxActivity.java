package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): no GL view and no
 * native library. Work meant for the GL thread runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {

    /**
     * Cocos2d-x queues this on the GL render thread, but here runOnUiThread runs it at once if
     * already on the UI thread and otherwise posts it there.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}

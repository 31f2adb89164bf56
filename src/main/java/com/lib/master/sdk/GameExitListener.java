/*
 * Baidu game SDK exit listener that forwards the SDK's onGameExit to the caller's quit callback.
 * It also holds the SDK and context, and UserInfoClickListener reads that context.
 */
package com.lib.master.sdk;

import android.content.Context;

import com.baidu.gamesdk.OnGameExitListener;
import com.master.callback.MasterQuitCallBack;

class GameExitListener implements OnGameExitListener {
    final MasterSDK masterSDK;
    final Context context;
    final MasterQuitCallBack quitCallBack;

    GameExitListener(MasterSDK masterSDK, Context context, MasterQuitCallBack quitCallBack) {
        this.masterSDK = masterSDK;
        this.context = context;
        this.quitCallBack = quitCallBack;
    }

    @Override
    public void onGameExit() {
        quitCallBack.quit();
    }


}

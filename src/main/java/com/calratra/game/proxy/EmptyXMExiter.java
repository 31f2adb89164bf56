/*
 * Answers every exit request at once through onNo3rdExiterProvide, shows nothing, and never calls
 * onExit.
 */
package com.calratra.game.proxy;

import android.app.Activity;

/**
 * 渠道没有退出界面时使用: 通知游戏自己处理退出
 */
public class EmptyXMExiter implements XMExiter {
    @Override
    public void exit(Activity activity, XMExitCallback callback) {
        callback.onNo3rdExiterProvide();
    }
}

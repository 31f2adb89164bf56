/*
 * Receives the outcome of an XMExiter.exit request.
 */
package com.calratra.game.proxy;

/**
 * 退出结果回调
 */
public interface XMExitCallback {
    /** 渠道没有退出界面, 由游戏自己处理 **/
    void onNo3rdExiterProvide();

    void onExit();
}

/*
 * Lets a channel handle the game's exit; EmptyXMExiter answers at once without UI.
 */
package com.calratra.game.proxy;

import android.app.Activity;

/**
 * 渠道退出界面
 */
public interface XMExiter {
    void exit(Activity activity, XMExitCallback callback);
}

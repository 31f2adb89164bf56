/*
 * In XMLoginerImpl the channel string passed to either method becomes the resulting XMUser's
 * channel ID.
 */
package com.calratra.game.proxy;

import android.app.Activity;

/**
 * 旧版登录接口
 */
public interface XMLoginer {
    void login(Activity context, XMLoginCallBack loginCallBack, String channel);

    void relogin(Activity context, XMLoginCallBack loginCallBack, String channel);
}

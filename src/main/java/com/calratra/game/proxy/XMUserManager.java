/*
 * Login and logout take a server id and untyped customParams; setUserListener registers where
 * results go.
 */
package com.calratra.game.proxy;

import android.app.Activity;

/**
 * 用户登录状态管理
 */
public interface XMUserManager {
    void login(Activity context, String serverId, Object customParams);

    void logout(Activity context, String serverId, Object customParams);

    void setUserListener(Activity context, XMUserListener listener);
}

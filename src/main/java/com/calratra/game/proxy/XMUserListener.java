/*
 * Game-side receiver of login and logout results, each paired with an untyped customParams object.
 */
package com.calratra.game.proxy;

/**
 * 游戏接收登录、登出结果的回调
 */
public interface XMUserListener {
    void onLogout(Object customParams);

    void onLoginSuccess(XMUser user, Object customParams);

    void onLoginFailed(String reason, Object customParams);
}

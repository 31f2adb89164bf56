/*
 * XMLoginerImpl calls onSuccess with the built user, onFailed with the SDK message.
 */
package com.calratra.game.proxy;

/**
 * 旧版登录接口的回调
 */
public interface XMLoginCallBack {
    void onSuccess(XMUser user);

    void onFailed(String reason);
}

/*
 * Receives a payment outcome: XMChargerImpl passes the platform trade id on success or the error
 * message on failure.
 */
package com.calratra.game.proxy;

/**
 * 充值结果回调
 */
public interface PayCallBack {
    void onSuccess(String sucessInfo);

    void onFail(String failInfo);
}

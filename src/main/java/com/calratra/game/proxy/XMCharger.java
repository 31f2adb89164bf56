/*
 * Entry points for buying items by unit price or paying a set amount.
 */
package com.calratra.game.proxy;

import android.content.Context;

/**
 * 充值接口
 */
public interface XMCharger {
    void charge(Context context, XMChargeParams params);

    void pay(Context context, XMPayParams params);
}

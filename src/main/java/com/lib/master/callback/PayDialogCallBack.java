/*
 * Carries no data; the confirmation itself is the whole signal.
 */
package com.lib.master.callback;

/**
 * 支付测试框的确定回调
 */
public interface PayDialogCallBack {
    void onSure();
}

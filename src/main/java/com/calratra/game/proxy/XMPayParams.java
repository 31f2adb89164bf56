/*
 * Holds an immutable pay-by-amount request. XMChargerImpl.pay sends getAmount as the full total
 * and passes the count separately, so the count never scales the price.
 */
package com.calratra.game.proxy;

/**
 * 按金额充值的参数
 */
public class XMPayParams {

    /**
     * Total for the whole request in fen, e.g. 600 fen reaches the SDK as the text 6.
     */
    private final XMMoney amount;
    private final String unitName;
    private final int count;
    private final String callbackInfo;
    private final String callbackUrl;
    private final PayCallBack callBack;
    private final String channel;

    public XMPayParams(XMMoney amount, String unitName, int count, String callbackInfo,
                       String callbackUrl, PayCallBack callBack, String channel) {
        this.amount = amount;
        this.unitName = unitName;
        // Sent to the SDK as the count and as the prefix of the product name.
        this.count = count;
        this.callbackInfo = callbackInfo;
        this.callbackUrl = callbackUrl;
        this.callBack = callBack;
        this.channel = channel;
    }

    public XMMoney getAmount() {
        return amount;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getCount() {
        return count;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public PayCallBack getCallBack() {
        return callBack;
    }
}

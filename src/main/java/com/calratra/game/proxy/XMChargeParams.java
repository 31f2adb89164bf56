/*
 * Holds one item purchase request, with every field fixed at construction except the quantity.
 * XMChargerImpl.charge reads the unit price, quantity, item name, callback info, callback URL and
 * callback, and multiplies price by quantity to get the total it bills.
 */
package com.calratra.game.proxy;

/**
 * 道具充值参数
 */
public class XMChargeParams {

    private final String callbackInfo;
    /**
     * Price of one unit in fen; charge multiplies it by the quantity, e.g. 150 fen times 3 gives
     * 450 fen.
     */
    private final XMMoney unitPrice;
    private final int chargeId;
    private final String itemName;
    private final String itemDesc;
    private final String itemShowName;
    private final String channel;
    private final String serverId;
    private final String callbackUrl;
    private final PayCallBack callBack;
    private final XMCurrency currency;
    /** 购买数量 **/
    private int ammount = 1;

    public XMChargeParams(String callbackInfo, XMMoney unitPrice, int chargeId, String itemName,
                          String itemDesc, String itemShowName, String channel, String serverId,
                          String callbackUrl, PayCallBack callBack, XMCurrency currency) {
        this.callbackInfo = callbackInfo;
        this.unitPrice = unitPrice;
        this.chargeId = chargeId;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.itemShowName = itemShowName;
        this.channel = channel;
        this.serverId = serverId;
        this.callbackUrl = callbackUrl;
        this.callBack = callBack;
        this.currency = currency;
    }

    /**
     * No range check is made: 0 makes charge bill 0 fen and a negative count gives a negative
     * total. If this is never called, one unit is bought.
     */
    public void setAmmount(int ammount) {
        this.ammount = ammount;
    }

    public int getAmmount() {
        return ammount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public XMMoney getUnitPrice() {
        return unitPrice;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public PayCallBack getCallBack() {
        return callBack;
    }
}

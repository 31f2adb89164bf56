/*
 * Holds a card payment request as plain mutable strings and produces its signing input and
 * pass-through data. buildSign joins a fixed set of request fields as key=value pairs separated by
 * & in alphabetical key order and hashes the result with MD5Util; buildExtraData guards against an
 * unset extra field.
 */
package com.lib.master.model;

import com.lib.master.utils.MD5Util;

/**
 * 储蓄卡支付请求的参数
 */
public class MasterCardPayInfo {
    private String accessToken;
    private String tradeId;
    private String developerUrl;
    private String couponCode;
    private String cardNo;
    private String idCard;
    private String owner;
    private String phone;
    /**
     * Kept as text, so the signed string uses it exactly as set, e.g. 6 and 6.00 sign differently.
     */
    private String amount;
    private String productName;
    private String zoneId;
    private String terminalId;
    /**
     * Has no getter; buildExtraData is the only way to read it.
     */
    private String extraData;

    /**
     * MD5 of the request's plain (not encrypted) fields in name order; the caller appends the app
     * secret and signs again.
     */
    public String buildSign() {
        // Keys appear in alphabetical order, and zoneId is sent under game_server_id. Unset fields
        // print as the text null, e.g. with only accessToken t and amount 6 the string starts
        // access_token=t&amount=6&coupon_code=null&... Card number, ID card, owner, phone and
        // extra data are not part of the signed string.
        String buildString = "access_token=" + accessToken + "&amount=" + amount + "&coupon_code=" + couponCode
                + "&developerurl=" + developerUrl + "&game_server_id=" + zoneId + "&product_name=" + productName
                + "&terminalid=" + terminalId + "&trade_id=" + tradeId;
        return MD5Util.MD5Encode(buildString);
    }

    /**
     * 透传给游戏服务器的数据, 没有时为空字符串
     */
    public String buildExtraData() {
        return extraData == null ? "" : extraData;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}

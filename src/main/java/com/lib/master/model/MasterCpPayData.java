/*
 * Plain mutable record of one payment call, with every field null or zero until its setter runs.
 * Its fields match the values XMChargerImpl gives MasterCpPayInfo.Builder: trade id, developer
 * URL, amount as text, count, ratio, product name with and without the count, app name and extra
 * data.
 */
package com.lib.master.model;

/**
 * SavePayDataUtil读出的doPayBySDK调用记录, PayDialog显示
 */
public class MasterCpPayData {
    private String method;
    /**
     * Separate from productCount; nothing here ties the two together, so each must be set on its
     * own.
     */
    private int count;
    private String roleName;
    /**
     * Has a setter but no getter, so a value set here cannot be read back through this class.
     */
    private String roleId;
    private String userId;
    /**
     * gameLevel, vipLevel and balance are kept as text, so no numeric check or conversion is made.
     */
    private String gameLevel;
    private String vipLevel;
    private String balance;
    private String tradeId;
    private String developerUrl;
    /**
     * Text, not a number: XMChargerImpl produces values such as 4.5 from 450 fen, and no rounding
     * happens here.
     */
    private String amount;
    /**
     * XMChargerImpl always sets ratio 1 on the matching MasterCpPayInfo field.
     */
    private int ratio;
    /**
     * XMChargerImpl builds the same-named MasterCpPayInfo field as count plus item name, e.g.
     * 3Gem, and productNameNoCount as Gem alone.
     */
    private String productName;
    private String productId;
    private String appName;
    /**
     * A String here, whereas MasterSaveData keeps zoneId as an int.
     */
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String productNameNoCount;
    private int productCount;
    private String extraData;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}

/*
 * Describes a signed-in user: the five constructor values are fixed, while the channel label and
 * channel user id are filled in afterwards and stay null until set. XMLoginerImpl sets the channel
 * user id equal to the user ID and stores the object in Var.user.
 */
package com.calratra.game.proxy;

/**
 * 登录成功后交给游戏的用户
 */
public class XMUser {

    private final String userID;
    private final String channelID;
    private final String token;
    private final String username;
    private final String productCode;
    /**
     * Mutable; XMLoginerImpl fills it after construction from the XMGAME_CHANNEL_LABEL manifest
     * meta-data.
     */
    private String channelLabel;
    private String channelUserId;

    public XMUser(String userID, String channelID, String token, String username, String productCode) {
        this.userID = userID;
        this.channelID = channelID;
        this.token = token;
        this.username = username;
        this.productCode = productCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getChannelLabel() {
        return channelLabel;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }
}

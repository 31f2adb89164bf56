/*
 * Plain mutable record of one user-info submission, mixing text, int, long and boolean fields;
 * every field starts as null, 0 or false until set. The setters store values without checks, so a
 * partly filled record still reads back defaults for the rest.
 */
package com.lib.master.model;

/**
 * SharedPreferencesUtil读出的submitUserInfo调用记录, TestDialog显示
 */
public class MasterSaveData {
    /**
     * method and action are free text; nothing here restricts their values.
     */
    private String method;
    private String action;
    /**
     * Write-only: there is a setter but no getter.
     */
    private int count;
    /**
     * The id and name pairs (professionId and profession, guildId and guildName, guildTitleId and
     * guildTitleName) are stored independently, so nothing keeps an id matching its name.
     */
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    /**
     * Text, so no fixed set of values is enforced.
     */
    private String gender;
    private String userId;
    private String roleName;
    private String roleId;
    private String gameLevel;
    /**
     * An int here, unlike the String zoneId in MasterCpPayData, so a non-numeric zone has to be
     * converted before it can be stored.
     */
    private int zoneId;
    private String zoneName;
    /**
     * A long, so values beyond the int range fit without overflow.
     */
    private long roleCTime;
    private String vipLevel;
    private String friend;
    /**
     * screen and debug default to false; their getters use the is prefix of JavaBean boolean
     * properties.
     */
    private boolean screen;
    private boolean debug;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public void setGuildTitleId(int guildTitleId) {
        this.guildTitleId = guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public void setGuildTitleName(String guildTitleName) {
        this.guildTitleName = guildTitleName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}

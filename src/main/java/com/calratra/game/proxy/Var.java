package com.calratra.game.proxy;

/**
 * 全局变量
 */
public class Var {
    /** 当前登录的用户, 登出后为null **/
    public static XMUser user;
}

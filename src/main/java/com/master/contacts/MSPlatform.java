/*
 * Two login platform constants, with ordinals 0 and 1 in declaration order.
 */
package com.master.contacts;

/**
 * login2支持的登录平台
 */
public enum MSPlatform {
	QQ, WX
}

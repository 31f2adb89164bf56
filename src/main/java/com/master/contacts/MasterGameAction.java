/*
 * Single game action passed to submitUserInfo, which the test reads back by its name CREATE_ROLE.
 */
package com.master.contacts;

/**
 * 提交用户信息时的游戏行为
 */
public enum MasterGameAction {
	CREATE_ROLE
}

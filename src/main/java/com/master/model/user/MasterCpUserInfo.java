/*
 * Immutable role description from the game, built with the nested Builder. Every field is a string
 * and stays null if its setter was not called. It is Serializable so it can travel inside
 * MasterCpPayInfo.
 */
package com.master.model.user;

import java.io.Serializable;

/**
 * 游戏传入的角色信息
 */
public class MasterCpUserInfo implements Serializable {
	private String roleName;
	private String roleId;
	private String userId;
	private String gameLevel;
	private String vipLevel;
	/** 游戏币余额 **/
	private String balance;

	/**
	 * Copies the builder's values once, so the builder can be changed or reused afterwards without
	 * affecting this object.
	 */
	private MasterCpUserInfo(Builder builder) {
		roleName = builder.roleName;
		roleId = builder.roleId;
		userId = builder.userId;
		gameLevel = builder.gameLevel;
		vipLevel = builder.vipLevel;
		balance = builder.balance;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getUserId() {
		return userId;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getBalance() {
		return balance;
	}

	/**
	 * Setters return the same builder for chaining and validate nothing; MasterPayChannel reads
	 * role id, role name and user id from the result.
	 */
	public static class Builder {
		private String roleName;
		private String roleId;
		private String userId;
		private String gameLevel;
		private String vipLevel;
		private String balance;

		public Builder setRoleName(String roleName) {
			this.roleName = roleName;
			return this;
		}

		public Builder setRoleId(String roleId) {
			this.roleId = roleId;
			return this;
		}

		public Builder setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public Builder setGameLevel(String gameLevel) {
			this.gameLevel = gameLevel;
			return this;
		}

		public Builder setVipLevel(String vipLevel) {
			this.vipLevel = vipLevel;
			return this;
		}

		public Builder setBalance(String balance) {
			this.balance = balance;
			return this;
		}

		public MasterCpUserInfo build() {
			return new MasterCpUserInfo(this);
		}
	}
}

/*
 * Immutable role snapshot handed to channels, assembled with the nested Builder. Unlike
 * MasterCpUserInfo, it keeps zone, guild and profession ids as ints, which default to 0 when
 * unset. It stamps its own creation time when built, and its friend list can be rendered as a JSON
 * array string.
 */
package com.master.model.user;

import java.util.List;

import org.json.JSONArray;

/**
 * 提交给渠道的角色信息
 */
public class MasterPlatformSubUserInfo {
	private int power;
	private int professionId;
	private String profession;
	private String guildName;
	private int guildId;
	private int guildTitleId;
	private String guildTitleName;
	private String gender;
	private String userId;
	private String roleName;
	private String roleId;
	private String gameLevel;
	/**
	 * An int here, while MasterCpPayInfo keeps its zone id as a string; the test builds a role
	 * with setZoneId(3).
	 */
	private int zoneId;
	private String zoneName;
	private String vipLevel;
	/**
	 * The caller's list itself is kept rather than a copy, so later changes to that list show up
	 * in the JSON built from it.
	 */
	private List<String> friendsList;
	/** 角色创建时间(秒), 取build的时刻 **/
	private long roleCTime;

	private MasterPlatformSubUserInfo(Builder builder) {
		power = builder.power;
		professionId = builder.professionId;
		profession = builder.profession;
		guildName = builder.guildName;
		guildId = builder.guildId;
		guildTitleId = builder.guildTitleId;
		guildTitleName = builder.guildTitleName;
		gender = builder.gender;
		userId = builder.userId;
		roleName = builder.roleName;
		roleId = builder.roleId;
		gameLevel = builder.gameLevel;
		zoneId = builder.zoneId;
		zoneName = builder.zoneName;
		vipLevel = builder.vipLevel;
		friendsList = builder.friendsList;
		// Taken at construction in whole seconds by integer division, so 1234567 ms gives 1234;
		// two builds from one builder can therefore differ.
		roleCTime = System.currentTimeMillis() / 1000;
	}

	public int getProfessionId() {
		return professionId;
	}

	public String getProfession() {
		return profession;
	}

	public String getGuildName() {
		return guildName;
	}

	public int getGuildId() {
		return guildId;
	}

	public int getGuildTitleId() {
		return guildTitleId;
	}

	public String getGuildTitleName() {
		return guildTitleName;
	}

	public String getGender() {
		return gender;
	}

	public String getUserId() {
		return userId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public int getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	/**
	 * 好友列表, 360渠道的JSON数组格式; 没有好友时为空字符串
	 */
	public String buildQihoo360FriendList() {
		// null gives an empty string, an empty list gives [], and a list of a and b gives
		// ["a","b"].
		return friendsList == null ? "" : new JSONArray(friendsList).toString();
	}

	/**
	 * Setters store their value and return the same builder; nothing is validated, and unset
	 * strings remain null.
	 */
	public static class Builder {
		private int power;
		private int professionId;
		private String profession;
		private String guildName;
		private int guildId;
		private int guildTitleId;
		private String guildTitleName;
		private String gender;
		private String userId;
		private String roleName;
		private String roleId;
		private String gameLevel;
		private int zoneId;
		private String zoneName;
		private String vipLevel;
		private List<String> friendsList;

		public Builder setPower(int power) {
			this.power = power;
			return this;
		}

		public Builder setProfessionId(int professionId) {
			this.professionId = professionId;
			return this;
		}

		public Builder setProfession(String profession) {
			this.profession = profession;
			return this;
		}

		public Builder setGuildName(String guildName) {
			this.guildName = guildName;
			return this;
		}

		public Builder setGuildId(int guildId) {
			this.guildId = guildId;
			return this;
		}

		public Builder setGuildTitleId(int guildTitleId) {
			this.guildTitleId = guildTitleId;
			return this;
		}

		public Builder setGuildTitleName(String guildTitleName) {
			this.guildTitleName = guildTitleName;
			return this;
		}

		public Builder setGender(String gender) {
			this.gender = gender;
			return this;
		}

		public Builder setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public Builder setRoleName(String roleName) {
			this.roleName = roleName;
			return this;
		}

		public Builder setRoleId(String roleId) {
			this.roleId = roleId;
			return this;
		}

		public Builder setGameLevel(String gameLevel) {
			this.gameLevel = gameLevel;
			return this;
		}

		public Builder setZoneId(int zoneId) {
			this.zoneId = zoneId;
			return this;
		}

		public Builder setZoneName(String zoneName) {
			this.zoneName = zoneName;
			return this;
		}

		public Builder setVipLevel(String vipLevel) {
			this.vipLevel = vipLevel;
			return this;
		}

		/**
		 * Stores the reference as given; passing null makes buildQihoo360FriendList return an
		 * empty string.
		 */
		public Builder setFriendsList(List<String> friendsList) {
			this.friendsList = friendsList;
			return this;
		}

		/**
		 * Each call creates a new object, with a new creation time, from the builder's current
		 * values.
		 */
		public MasterPlatformSubUserInfo build() {
			return new MasterPlatformSubUserInfo(this);
		}
	}
}

/*
 * Mutable user record filled from the server reply by MasterGotUserTask, which sets only userId,
 * userName and accessToken; the other fields stay null there.
 */
package com.master.model.user;

/**
 * 平台服务器返回的用户信息
 */
public class MasterGotUserInfo {
	private String userId;
	private String passportId;
	private String userName;
	private String email;
	private String mobile;
	private String avatar;
	private String nickName;
	private String accessToken;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The token comes from the reply's access_token field and reaches the game through the success
	 * callback.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}

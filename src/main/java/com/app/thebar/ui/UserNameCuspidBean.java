/*
 * Plain holder for the logged-in user's name, cuspid and session id. UserSession saves and
 * rebuilds it, and the recipe save request reads all three.
 */
package com.app.thebar.ui;

/**
 * The logged-in My Bar user: user name, cuspid and session id.
 */
public class UserNameCuspidBean {

	private String userName;
	private String cuspid;
	private String sessionId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCuspid() {
		return cuspid;
	}

	public void setCuspid(String cuspid) {
		this.cuspid = cuspid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}

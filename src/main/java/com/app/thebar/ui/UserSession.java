package com.app.thebar.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the age check's and the login's remember-me, and the logged-in
 * user's cuspid.
 */
public class UserSession {

	private static final String PREFS = "TheBarSession";
	private static final String REMEMBER_ME = "rememberMe";
	private static final String LOGIN_REMEMBER_ME = "loginRememberMe";
	private static final String CUSPID = "cuspid";
	private static final String USER_NAME = "userName";
	private static final String SESSION_ID = "sessionId";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setRememberMe(Context context, boolean remember) {
		prefs(context).edit().putBoolean(REMEMBER_ME, remember).commit();
	}

	public static boolean getRememberMe(Context context) {
		return prefs(context).getBoolean(REMEMBER_ME, false);
	}

	public static void setLoginRememberMe(Context context, boolean remember) {
		prefs(context).edit().putBoolean(LOGIN_REMEMBER_ME, remember).commit();
	}

	public static boolean getLoginRememberMe(Context context) {
		return prefs(context).getBoolean(LOGIN_REMEMBER_ME, false);
	}

	public static void setCuspId(Context context, String cuspid) {
		prefs(context).edit().putString(CUSPID, cuspid).commit();
	}

	/** Keeps the logged-in user's name and session; setCuspId keeps the cuspid. */
	public static void setUser(Context context, UserNameCuspidBean user) {
		prefs(context).edit().putString(USER_NAME, user.getUserName())
				.putString(SESSION_ID, user.getSessionId()).commit();
	}

	/** The user of the last login, or null if no login was kept. */
	public static UserNameCuspidBean getUser(Context context) {
		SharedPreferences p = prefs(context);
		if (p.getString(CUSPID, null) == null)
			return null;
		UserNameCuspidBean user = new UserNameCuspidBean();
		user.setUserName(p.getString(USER_NAME, null));
		user.setCuspid(p.getString(CUSPID, null));
		user.setSessionId(p.getString(SESSION_ID, null));
		return user;
	}
}

/*
 * Static wrapper over one private SharedPreferences file. Each setter writes one key with commit,
 * which writes to disk before it returns, and getters return false or null for a key that was
 * never written. The user is split over three keys: setUser writes the name and session, setCuspId
 * writes the cuspid, and getUser joins them back.
 */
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
	private static final String AGE_REMEMBERED = "ageRemembered";
	private static final String LOGIN_REMEMBER_ME = "loginRememberMe";
	private static final String CUSPID = "cuspid";
	private static final String USER_NAME = "userName";
	private static final String SESSION_ID = "sessionId";

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE keeps the file readable by this app only.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setRememberMe(Context context, boolean remember) {
		prefs(context).edit().putBoolean(REMEMBER_ME, remember).commit();
	}

	/** Kept when a birth date passes the age check: whether Remember me was ticked then. */
	public static void setAgeRemembered(Context context, boolean remember) {
		prefs(context).edit().putBoolean(AGE_REMEMBERED, remember).commit();
	}

	public static boolean getAgeRemembered(Context context) {
		return prefs(context).getBoolean(AGE_REMEMBERED, false);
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

	/**
	 * Keeps the remembered user's name and session (setCuspId keeps the cuspid); null forgets
	 * the remembered user.
	 */
	public static void setUser(Context context, UserNameCuspidBean user) {
		// Putting null for a key removes it, so a null user clears the name and session but leaves
		// the cuspid key in place.
		prefs(context).edit().putString(USER_NAME, user == null ? null : user.getUserName())
				.putString(SESSION_ID, user == null ? null : user.getSessionId()).commit();
	}

	/** The remembered user, or null if none is kept. */
	public static UserNameCuspidBean getUser(Context context) {
		SharedPreferences p = prefs(context);
		// The user name alone decides presence: with no name, null is returned even if a cuspid or
		// session is kept.
		if (p.getString(USER_NAME, null) == null)
			return null;
		UserNameCuspidBean user = new UserNameCuspidBean();
		user.setUserName(p.getString(USER_NAME, null));
		user.setCuspid(p.getString(CUSPID, null));
		user.setSessionId(p.getString(SESSION_ID, null));
		return user;
	}
}

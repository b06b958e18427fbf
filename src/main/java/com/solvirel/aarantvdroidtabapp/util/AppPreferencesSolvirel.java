/*
 * Stores a remember-me flag, an email and a password in one private SharedPreferences file through
 * static accessors. initializeAppPreference must run before any other method, because all of them
 * use the two static fields it fills.
 */
package com.solvirel.aarantvdroidtabapp.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferencesSolvirel {

	private static SharedPreferences appPrefs;
	private static SharedPreferences.Editor prefsEditor;

	private static final String prefName = "com.solvirel.app.preferences";
	private static final String rememberMe = "rememberMe";
	private static final String email = "email";
	private static final String password = "password";
	
	
	public static void initializeAppPreference(Context refContext)
	{
		// Only the first call's context opens the file. Later calls change nothing.
		if (appPrefs == null)
		{
			appPrefs = refContext.getSharedPreferences(prefName,
					Context.MODE_PRIVATE);
			prefsEditor = appPrefs.edit();
		}
	}

	public static boolean getRememberMe(boolean defValue) {
		return appPrefs.getBoolean(rememberMe, defValue);
	}

	public static String getEmail(String defValue) {
		return appPrefs.getString(email, defValue);
	}

	public static String getPassword(String defValue) {
		return appPrefs.getString(password, defValue);
	}

	
	public static void setRememberMe(boolean value) {
		prefsEditor.putBoolean(rememberMe, value);
		// commit writes to storage synchronously before returning. Every setter here commits its
		// single value at once.
		prefsEditor.commit();
	}

	public static void setEmail(String value) {
		prefsEditor.putString(email, value);
		prefsEditor.commit();

	}

	public static void setPassword(String value) {
		prefsEditor.putString(password, value);
		prefsEditor.commit();
	}
	
}

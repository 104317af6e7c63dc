/*
 * Reads and writes string and boolean values in one private SharedPreferences file, which each
 * call opens again. Writes use apply, so they reach disk in the background, while reads in the
 * same process see them at once.
 */
package com.calrotro.businesscard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The PIN and the first-launch flag, kept in the app's SharedPreferences.
 */
public class StoredPreferencesValue {
	private static final String PREFERENCES = "stored_preferences";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void setPassword(String key, String value, Context context) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static String getPassword(String key, Context context) {
		// A key never written returns the empty string.
		return preferences(context).getString(key, "");
	}

	public static void setIsAppFirstTimeLaunch(String key, boolean value, Context context) {
		preferences(context).edit().putBoolean(key, value).apply();
	}

	/** True until a PIN has been set. */
	public static boolean getIsAppFirstTimeLaunch(String key, Context context) {
		return preferences(context).getBoolean(key, true);
	}
}

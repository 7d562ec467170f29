/*
 * Wraps the app's default SharedPreferences to store three values: a rated flag, an open count and
 * an animations flag. Each setter opens its own editor and commits synchronously, so the value is
 * written when the call returns. Getters fall back to false or 0 when a key was never stored.
 */
package com.zenlevex.android.drums;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

	public final static String NULL_STRING = null;
	public final static int NULL_INT = -1;
	public final static long NULL_LONG = -1L;
	public final static double NULL_DOUBLE = -1;

	private final static String SHARED_IS_RATE = "shared_is_rate";
	private final static String SHARED_NUMBER_OPEN = "shared_number_opened";
	
	private final static String SHARED_ANIMATION = "drums_animations";

	private SharedPreferences mSharedPreferences;

	private Context mContext;

	public Preferences(Context context) {
		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public void clearPreferences() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// clear removes every key in the default preferences file, including keys other code
		// stores there, not just the three used here.
		editor.clear();
		editor.commit();
	}

	public boolean getEnabledAnimations() {
		return mSharedPreferences.getBoolean(SHARED_ANIMATION, false);
	}

	public boolean getIsRate() {
		return mSharedPreferences.getBoolean(SHARED_IS_RATE, false);
	}

	public int getNumberOpened() {
		// Returns 0 before anything is stored, so a first read starts the count at zero.
		return mSharedPreferences.getInt(SHARED_NUMBER_OPEN, 0);
	}

	public void setEnabledAnimations(boolean enabledAnimations) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(SHARED_ANIMATION, enabledAnimations);
		editor.commit();
	}

	public void setIsRate(boolean isRate) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(SHARED_IS_RATE, isRate);
		editor.commit();
	}

	public void setNumberOpened(int numberOpened) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(SHARED_NUMBER_OPEN, numberOpened);
		editor.commit();
	}
}

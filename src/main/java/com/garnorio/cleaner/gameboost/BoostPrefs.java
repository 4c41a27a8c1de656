/*
 * Keeps two one-time flags in a private preferences file, which is opened lazily from the
 * application instance and cached in a static field.
 */
package com.garnorio.cleaner.gameboost;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.cleaner.OptimizeApplication;

public class BoostPrefs {
	private static SharedPreferences prefs;

	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = OptimizeApplication.getInstance().getSharedPreferences("game_boost_mgr_prefs", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * Reads the flag and sets it to true in the same call, so only the first call ever returns
	 * false. apply writes to disk later, but the in-memory prefs hold true at once.
	 */
	public static boolean isHintShown() {
		SharedPreferences.Editor editor = getPrefs().edit();

		boolean shown = getPrefs().getBoolean("has_show_hint_dialog", false);
		editor.putBoolean("has_show_hint_dialog", true);
		editor.apply();

		return shown;
	}

	/**
	 * Uses the same read-then-set pattern: the first call returns false and marks the store as
	 * initialized.
	 */
	public static boolean isInitialized() {
		SharedPreferences.Editor editor = getPrefs().edit();

		boolean initialized = getPrefs().getBoolean("has_init", false);
		editor.putBoolean("has_init", true);
		editor.apply();

		return initialized;
	}
}

/*
 * Wraps one private SharedPreferences file that holds the signed-in account and the chosen phase
 * and poll day, each as a string under a fixed key. Setters commit synchronously, so a value is
 * already stored when the setter returns and any later Prefs on the same context reads it.
 */
package com.cybelio.others;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored account and poll-day state. A getter returns "" when nothing is stored.
 */
public class Prefs {
	private static final String PREFS_NAME = "election_prefs";
	private final SharedPreferences mPrefs;

	public Prefs(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		// A missing key comes back as an empty string, never null.
		return mPrefs.getString(key, "");
	}

	private void set(String key, String value) {
		// commit writes to disk before returning, on the caller's thread.
		mPrefs.edit().putString(key, value).commit();
	}

	public String getUserName() { return get("UserName"); }
	public void setUserName(String value) { set("UserName", value); }

	// The login id doubles as the District user's district id and the RO user's PC id.
	public String getUserID() { return getUserName(); }

	public String getPassword() { return get("Password"); }
	public void setPassword(String value) { set("Password", value); }

	public String getUserTypeID() { return get("UserTypeID"); }
	public void setUserTypeID(String value) { set("UserTypeID", value); }

	public String getWelcomeNote() { return get("WelcomeNote"); }
	public void setWelcomeNote(String value) { set("WelcomeNote", value); }

	/**
	 * Holds the text of the poll-day menu entry picked in PhaseList, for example "Mock Poll & Poll
	 * Commencement".
	 */
	public String getDay() { return get("Day"); }
	public void setDay(String value) { set("Day", value); }

	/**
	 * Holds the phase number as text, for example "5".
	 */
	public String getPhaseNo() { return get("PhaseNo"); }
	public void SetPhaseNo(String value) { set("PhaseNo", value); }

	public String getPhase1Date() { return get("Phase1Date"); }
	public void setPhase1Date(String value) { set("Phase1Date", value); }

	public String getPhase2Date() { return get("Phase2Date"); }
	public void setPhase2Date(String value) { set("Phase2Date", value); }

	public String getPhase3Date() { return get("Phase3Date"); }
	public void setPhase3Date(String value) { set("Phase3Date", value); }

	public String getPhase4Date() { return get("Phase4Date"); }
	public void setPhase4Date(String value) { set("Phase4Date", value); }

	public String getPhase5Date() { return get("Phase5Date"); }
	public void setPhase5Date(String value) { set("Phase5Date", value); }

	public void setCurrentDate(String value) { set("CurrentDate", value); }
}

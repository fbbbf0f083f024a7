/*
 * Holds a welcome note and two registration strings through getter and setter pairs.
 */
package com.cybelio.parse;

public class WelcomeDetailsSetGet {
	
	/**
	 * All three stay null until set.
	 */
	private String WelcomeNote,SO_Registration,ARO_Registration;

	public String getWelcomeNote() {
		return WelcomeNote;
	}

	public void setWelcomeNote(String welcomeNote) {
		WelcomeNote = welcomeNote;
	}

	public String getSO_Registration() {
		return SO_Registration;
	}

	public void setSO_Registration(String sO_Registration) {
		SO_Registration = sO_Registration;
	}

	public String getARO_Registration() {
		return ARO_Registration;
	}

	public void setARO_Registration(String aRO_Registration) {
		ARO_Registration = aRO_Registration;
	}

}

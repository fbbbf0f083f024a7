/*
 * Application subclass that initialises Crittercism with the application context once per process,
 * before any activity is created.
 */
package com.cybelio.others;

import android.app.Application;

import com.crittercism.app.Crittercism;

public class ElectionApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Any init failure is only logged, so app startup continues.
			Crittercism.init(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

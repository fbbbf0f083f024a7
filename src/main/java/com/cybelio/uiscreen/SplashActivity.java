/*
 * Chooses the first screen at launch from the stored account and the network state.
 */
package com.cybelio.uiscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zenrivia.R;
import com.cybelio.others.AppData;
import com.cybelio.others.Prefs;
import com.cybelio.parse.GetUserLogin;

/**
 * Launcher. A stored account with a connection logs in again, which opens PhaseList or, on
 * failure, Login; anything else opens Login.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		Prefs mPrefs = new Prefs(this);
		String username = mPrefs.getUserName();
		String password = mPrefs.getPassword();
		// Needs a non-blank user name, a non-empty password and a connection. Prefs returns "" for
		// missing keys, so a first launch always goes to Login.
		if (username.trim().length() > 0 && password.length() > 0 && AppData.isOnline(this)) {
			// This activity is not finished here; GetUserLogin opens the next screen.
			new GetUserLogin().parse(this, username, password, true);
		} else {
			startActivity(new Intent(this, Login.class));
			// finish takes the splash off the back stack, so Back from Login does not return to
			// it.
			finish();
		}
	}
}

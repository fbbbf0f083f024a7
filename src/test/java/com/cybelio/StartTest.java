/*
 * Robolectric tests of launching when no login can succeed. With nothing stored, or with a stored
 * account but no running service, the splash screen must open Login.
 */
package com.cybelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cybelio.others.ElectionApplication;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.Login;
import com.cybelio.uiscreen.SplashActivity;
import com.zenrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void nothingStoredOpensLogin() {
		// Confirms the test runs under the app's own Application class, so that class's onCreate
		// has run.
		assertEquals(ElectionApplication.class, RuntimeEnvironment.getApplication().getClass());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = TestSupport.nextStarted(splash);
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		// Opening the intent the way the system would shows that Login inflates with its three
		// form views.
		Login login = TestSupport.open(next);
		assertNotNull(login.findViewById(R.id.login_edtxt_username));
		assertNotNull(login.findViewById(R.id.login_edtxt_pasword));
		assertNotNull(login.findViewById(R.id.login_btn_login));
	}

	@Test
	public void storedAccountWithNoServiceOpensLogin() {
		Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
		prefs.setUserName("CEO");
		prefs.setPassword("secret");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = TestSupport.nextStarted(splash);
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
	}
}

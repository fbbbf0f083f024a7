/*
 * Robolectric tests of signing in. They cover the Login form against the service that the rule
 * starts, the toasts for a wrong password, an empty field and no connection, the splash screen
 * logging in again with a stored account, and the PhaseList poll-day menu that routes to each
 * screen. loginWith fills the form and clicks login. Tests then wait on the background request
 * through TestSupport before checking the next started activity and the values Prefs holds.
 */
package com.cybelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.cybelio.others.Prefs;
import com.cybelio.stubs.CEODBService;
import com.cybelio.uiscreen.BarGraph;
import com.cybelio.uiscreen.Dashboard;
import com.cybelio.uiscreen.DashboardPolldayNine;
import com.cybelio.uiscreen.Login;
import com.cybelio.uiscreen.PhaseList;
import com.cybelio.uiscreen.SplashActivity;
import com.zenrivia.R;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public final TestRule service = com.cybelio.TestSupport.service();

	private Login loginWith(String name, String password) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are filled.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_edtxt_username)).setText(name);
		((EditText) login.findViewById(R.id.login_edtxt_pasword)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	@Test
	public void goodAccountIsStoredAndOpensPhaseList() {
		// A district account. The login id is stored as the user name, and the service's answer
		// fills the user type, welcome note, phase number and phase date.
		Login login = loginWith("1", "north@123");
		assertEquals(PhaseList.class.getName(), TestSupport.nextStarted(login).getComponent().getClassName());
		Prefs prefs = new Prefs(login);
		assertEquals("1", prefs.getUserName());
		assertEquals("north@123", prefs.getPassword());
		assertEquals("District", prefs.getUserTypeID());
		assertEquals("Welcome DEO North District", prefs.getWelcomeNote());
		assertEquals("5", prefs.getPhaseNo());
		assertEquals("30-04-2026", prefs.getPhase5Date());
	}

	@Test
	public void wrongPasswordShowsItsToastAndStays() {
		// After a refused login nothing is stored, so the user name is still the empty default.
		Login login = loginWith("CEO", "wrong");
		// The toast appears only after the background request returns, so the test waits for it.
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The username or password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", new Prefs(login).getUserName());
	}

	@Test
	public void emptyFieldShowsItsToastAndSendsNothing() throws Exception {
		// Reset so that any request the form sent would show up as an entry.
		CEODBService.lastRequest = new HashMap<>();
		// A password of a single space counts as empty, so validation stops the login before a
		// request is made.
		loginWith("CEO", " ");
		// Gives a request, if one were sent, time to reach the service before the check.
		Thread.sleep(300);
		// A condition that already holds makes waitFor idle the main looper exactly once, which
		// runs the posted toast.
		TestSupport.waitFor(() -> true);
		assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
		assertTrue(CEODBService.lastRequest.isEmpty());
	}

	@Test
	public void noConnectionShowsItsToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks both Wi-Fi and mobile as disconnected, so the connectivity check fails before any
		// request.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		loginWith("CEO", "ceo@123");
		// No wait is needed because this toast is shown during the click itself.
		assertEquals("No Internet connection available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashWithStoredAccountLogsInAgain() {
		// Writes through the application context, which is the same preferences file the splash
		// screen reads.
		Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
		prefs.setUserName("CEO");
		prefs.setPassword("ceo@123");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(PhaseList.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
		// The user type is not stored by this test. It comes from the service's answer to the
		// repeated login.
		assertEquals("CEO", prefs.getUserTypeID());
	}

	/**
	 * Stores an account with id 21 and the given user type, opens PhaseList, checks that its
	 * dialog lists the poll_day_list_items entries, picks one, and returns the screen PhaseList
	 * starts.
	 */
	private Intent pickPollDay(String userType, int item) {
		Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
		prefs.setUserName("21");
		prefs.setUserTypeID(userType);
		PhaseList phaseList = Robolectric.buildActivity(PhaseList.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList(phaseList.getResources().getStringArray(R.array.poll_day_list_items)),
				Arrays.asList(shadowOf(dialog).getItems()));
		shadowOf(dialog).clickOnItem(item);
		assertEquals(phaseList.getResources().getStringArray(R.array.poll_day_list_items)[item], prefs.getDay());
		// Picking a day stores the phase number as well as the day text.
		assertEquals("5", prefs.getPhaseNo());
		return shadowOf(phaseList).getNextStartedActivity();
	}

	@Test
	public void pollDayMenuOpensEachScreen() {
		// Item 0 opens Dashboard with the phase label as an extra.
		Intent day = pickPollDay("CEO", 0);
		assertEquals(Dashboard.class.getName(), day.getComponent().getClassName());
		assertEquals("Phase 5", day.getStringExtra("selected_phase"));
		assertEquals(BarGraph.class.getName(), pickPollDay("CEO", 4).getComponent().getClassName());
		// For an RO, item 5 opens the problem-report list with the login id as the PC and "0" as
		// the district.
		Intent problems = pickPollDay("RO", 5);
		assertEquals(DashboardPolldayNine.class.getName(), problems.getComponent().getClassName());
		assertEquals("GetProblemReportDetails", problems.getStringExtra("GetPollDayNineDetails"));
		assertEquals("21", problems.getStringExtra("pcdistid_bundle"));
		assertEquals("0", problems.getStringExtra("districtid_bundle"));
	}
}

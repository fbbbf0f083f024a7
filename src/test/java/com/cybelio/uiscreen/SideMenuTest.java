/*
 * Robolectric tests of the Dashboard's top bar and sliding menu. They cover the welcome and phase
 * texts, opening and closing the menu by button and by menu key, the menu labels that depend on
 * the user type, logout confirmation, the graph entry and back button, and the screen closing
 * itself once the stored user name is empty. Every Dashboard is built through dashboard(), which
 * signs in and stores the top-bar texts before setup. The last test only checks that TestClass and
 * AddView inflate views with the expected ids.
 */
package com.cybelio.uiscreen;

import static com.cybelio.TestSupport.signIn;
import static com.cybelio.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cybelio.others.Prefs;
import com.cybelio.view.AddView;
import com.slidingmenu.lib.SlidingMenu;
import com.zenrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	/**
	 * The welcome note and phase-5 date are written after signIn and before setup(), so the top
	 * bar finds them when the activity is created. The phase line reads "Phase 5 (" + the stored
	 * date + ")".
	 */
	private static ActivityController<Dashboard> dashboard(String userType) {
		signIn("CEO", userType, "");
		Prefs prefs = new Prefs(org.robolectric.RuntimeEnvironment.getApplication());
		prefs.setWelcomeNote("Welcome CEO");
		prefs.setPhase5Date("30-04-2026");
		return Robolectric.buildActivity(Dashboard.class, new Intent()).setup();
	}

	@Test
	public void menuOpensAndClosesByButtonAndKey() {
		Dashboard screen = dashboard("CEO").get();
		assertEquals("Welcome CEO", text(screen, R.id.commontopbar_txt_welcome));
		assertEquals("Phase 5 (30-04-2026)", text(screen, R.id.commontopbar_txt_phase));
		SlidingMenu menu = screen.findViewById(R.id.slidingmenulayout);
		// isShown is false while the menu is closed, because a hidden ancestor hides the logout
		// item too.
		assertFalse(screen.findViewById(R.id.sliding_menu_tv_logout).isShown());
		screen.findViewById(R.id.commontopbar_btn_menu).performClick();
		assertTrue(menu.isBehindShowing());
		assertTrue(screen.findViewById(R.id.sliding_menu_tv_logout).isShown());
		// The menu key toggles the menu: the first press closes the menu that the button opened,
		// and the second opens it again.
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isBehindShowing());
		assertFalse(screen.findViewById(R.id.sliding_menu_tv_logout).isShown());
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isBehindShowing());
	}

	@Test
	public void menuLabelsFollowTheUserType() {
		// Each entry is {user type, expected RO-item text, expected SO-item text}. For example, a
		// District user sees "CEO" and "RO". Every pass signs in again and builds a fresh
		// Dashboard.
		String[][] labels = {{"District", "CEO", "RO"}, {"RO", "CEO", "DEO"}, {"CEO", "DEO", "RO"}};
		for (String[] label : labels) {
			Dashboard screen = dashboard(label[0]).get();
			assertEquals(label[1], text(screen, R.id.sliding_menu_tv_ro));
			assertEquals(label[2], text(screen, R.id.sliding_menu_tv_so));
		}
	}

	@Test
	public void logoutAsksAndYesClearsTheAccount() {
		Dashboard screen = dashboard("CEO").get();
		// The ARO item raises the same logout question as the logout item used further down.
		screen.findViewById(R.id.sliding_menu_tv_aro).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to logout", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work posted by the dialog click before the user name and
		// finishing state are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("CEO", new Prefs(screen).getUserName());
		assertFalse(screen.isFinishing());
		// The positive answer clears the stored user name to "", starts Login and finishes the
		// Dashboard.
		screen.findViewById(R.id.sliding_menu_tv_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", new Prefs(screen).getUserName());
		assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void graphOpensBarGraphBackClosesAndAClearedAccountCloses() {
		ActivityController<Dashboard> controller = dashboard("CEO");
		Dashboard screen = controller.get();
		screen.findViewById(R.id.sliding_menu_tv_graph).performClick();
		assertEquals(BarGraph.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The back button in the top bar finishes the Dashboard rather than only closing the menu.
		screen.findViewById(R.id.comntopbar_rltv_back).performClick();
		assertTrue(screen.isFinishing());
		ActivityController<Dashboard> resumed = dashboard("CEO");
		// The second Dashboard finishes itself on pause and resume once the stored user name is
		// emptied, so the user check runs again on every resume, not only at creation.
		new Prefs(resumed.get()).setUserName("");
		resumed.pause().resume();
		assertTrue(resumed.get().isFinishing());
	}

	@Test
	public void testClassShowsTheListAndAddViewTheTopBar() {
		// TestClass is built without an intent, and only the presence of its list view is checked.
		TestClass screen = Robolectric.buildActivity(TestClass.class).setup().get();
		assertNotNull(screen.findViewById(R.id.bargraph_listview));
		assertNotNull(new AddView(screen).findViewById(R.id.commontopbar_btn_menu));
	}
}

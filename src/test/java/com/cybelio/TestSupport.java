/*
 * Helpers that let Robolectric tests wait on work the app does off the main thread. waitFor
 * repeatedly drains the paused main looper and polls a condition. The wait helpers build on it to
 * wait for a started activity, a view's text or a list's rows. Other helpers store a signed-in
 * account in Prefs, read text from views, build a list row and open the activity an intent names.
 * service() wraps the CEODBService start and stop in a JUnit rule.
 */
package com.cybelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Waits on the app's background tasks and follows the screens that it starts. */
public final class TestSupport {
	private TestSupport() {
	}

	public interface Condition {
		boolean holds();
	}

	public static void waitFor(Condition condition) {
		// Polls for up to 15 seconds, every 20 ms. Each round idles the main looper first, so
		// results posted from background threads run before the condition is checked.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Returns as soon as the condition holds, even in the first round.
			if (condition.holds()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being ignored.
				throw new AssertionError(e);
			}
		}
		// fail throws an AssertionError with the message "timed out".
		fail("timed out");
	}

	/** Waits until the activity starts another screen, and returns that intent. */
	public static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent from the queue. A one-element array lets the
		// lambda keep the intent it took, since a second call would not return it.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Starts the stand-in service before each test and stops it after. */
	public static org.junit.rules.TestRule service() {
		return new org.junit.rules.ExternalResource() {
			@Override
			protected void before() throws Throwable {
				com.cybelio.stubs.CEODBService.start();
			}

			@Override
			protected void after() {
				com.cybelio.stubs.CEODBService.stop();
			}
		};
	}

	/** Stores an account of phase 5 with the poll day picked in PhaseList. */
	public static void signIn(String userName, String userType, String day) {
		com.cybelio.others.Prefs prefs = new com.cybelio.others.Prefs(org.robolectric.RuntimeEnvironment.getApplication());
		prefs.setUserName(userName);
		prefs.setUserTypeID(userType);
		// The phase is always 5 here. The password and welcome note are left unset.
		prefs.SetPhaseNo("5");
		prefs.setDay(day);
	}

	/** Waits until the view's text is the expected one, and returns it. */
	public static String waitForText(Activity activity, int id, String expected) {
		waitFor(() -> expected.equals(text(activity, id)));
		// Returns the expected string itself, because waitFor returns only once the view shows
		// that string.
		return expected;
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the view with the id inside the given view, such as a list row. */
	public static String text(android.view.View view, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if no
		// view has the id.
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits until the activity's list shows rows, and returns the list. */
	public static android.widget.ListView waitForRows(Activity activity, int id) {
		android.widget.ListView list = activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The row's view at the position, as the list would show it. */
	public static android.view.View row(android.widget.ListView list, int position) {
		// Passing null as convertView makes the adapter build a new row view that is not attached
		// to the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the screen that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The class is loaded from the intent's component name, so the intent must name an
			// explicit component.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// Building the activity with the intent makes its extras visible in onCreate.
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}

/*
 * Robolectric tests of the poll-day-nine report screen and its row adapter, with the service rule
 * in place for every test. The first two tests sign in as a CEO user and open the full screen for
 * one report tag each, then check the summary labels, the row fields and, for problems, the call
 * buttons and the Not Resumed filter. The third test skips the screen's own list and feeds
 * hand-made rows straight to AdapterPollDayNine to pin down its filter and the split of the PS
 * field at its comma. The expected counts and names are fixed by the data the service answers
 * with.
 */
package com.cybelio.uiscreen;

import static com.cybelio.TestSupport.row;
import static com.cybelio.TestSupport.signIn;
import static com.cybelio.TestSupport.text;
import static com.cybelio.TestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cybelio.adapter.AdapterPollDayNine;
import com.cybelio.parse.setGetPoolDayOne;
import com.zenrivia.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProblemsReportedTest {

	/**
	 * As a JUnit rule, this wraps every test method in the class, so no test has to start or stop
	 * it itself.
	 */
	@Rule
	public final TestRule service = com.cybelio.TestSupport.service();

	/**
	 * Sign-in runs before the activity is built, so it is in place when setup() drives the
	 * activity through create, start and resume. The tag extra chooses the report, Count is left
	 * empty and all three area ids are "0".
	 */
	private static DashboardPolldayNine open(String tag) {
		signIn("CEO", "CEO", "Problems Reported");
		Intent intent = new Intent().putExtra("GetPollDayNineDetails", tag).putExtra("Count", "")
				.putExtra("districtid_bundle", "0").putExtra("pcdistid_bundle", "0").putExtra("acdistid_bundle", "0");
		return Robolectric.buildActivity(DashboardPolldayNine.class, intent).setup().get();
	}

	@Test
	public void problemsShowCountsFiltersAndCallButtons() {
		DashboardPolldayNine screen = open("GetProblemReportDetails");
		ListView list = waitForRows(screen, R.id.dashboardone_listview);
		// The four rows agree with the labels below: EVM(2) + LW(1) + OTH(1) = 4, which is also
		// the figure shown in the number label.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Total PS : 10", text(screen, R.id.dashboardonenine_txt_totalps));
		assertEquals("4", text(screen, R.id.dashboardone_txt_number));
		assertEquals("EVM(2)", text(screen, R.id.dashboard_one_evm));
		assertEquals("LW(1)", text(screen, R.id.dashboard_one_lw));
		assertEquals("OTH(1)", text(screen, R.id.dashboard_one_others));
		// Row 1 holds the PS "3,Lakeside", split at its comma into the number field and the name
		// field, as the last test checks with hand-made rows.
		View lw = row(list, 1);
		assertEquals("3", text(lw, R.id.inflate_txt_dashboardone_subone));
		assertEquals("Lakeside", text(lw, R.id.inflate_txt_dashboardone_sub2));
		assertEquals("Not Resumed", text(lw, R.id.inflate_txt_dashboardone_subfour));
		// Row 1 shows its call buttons and row 0 hides them, so a change that shows or hides them
		// on every row fails here.
		assertEquals(View.VISIBLE, lw.findViewById(R.id.inflate_lnrlayout_call).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.inflate_lnrlayout_call).getVisibility());
		String[] numbers = {"tel:9820000102", "tel:9810000002", "tel:9800000003"};
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
		// getNextStartedActivity takes each started intent off the queue, so each pass sees only
		// the call from its own click, and button N must dial the Nth number in order.
		for (int i = 0; i < buttons.length; i++) {
			lw.findViewById(buttons[i]).performClick();
			Intent call = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(numbers[i], call.getDataString());
		}
		// After the Not Resumed filter, only 2 of the 4 rows remain, and row 1 of the filtered
		// list is still a Not Resumed entry.
		screen.findViewById(R.id.dashboard_one_notresume).performClick();
		ListView filtered = screen.findViewById(R.id.dashboardone_listview);
		assertEquals(2, filtered.getAdapter().getCount());
		assertEquals("Not Resumed", text(row(filtered, 1), R.id.inflate_txt_dashboardone_subfour));
	}

	@Test
	public void reportedPsShowNameTotalPollAndPercentage() {
		DashboardPolldayNine screen = open("VTRReportDetails");
		ListView list = waitForRows(screen, R.id.dashboardone_listview);
		assertEquals(6, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("1", text(first, R.id.inflate_txt_dashboardone_subone));
		assertEquals("Govt School Hillview", text(first, R.id.inflate_txt_dashboardone_subtwo));
		assertEquals("915", text(first, R.id.inflate_txt_dashboardone_subthree));
		// The percentage is shown as text with two decimals.
		assertEquals("76.25", text(first, R.id.inflate_txt_dashboardone_subfour));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_containerIheading).getVisibility());
	}

	/**
	 * Only the three fields that the adapter's filter and PS split read are set; every other field
	 * keeps its default.
	 */
	private static setGetPoolDayOne problem(String ps, String problem, String resumed) {
		setGetPoolDayOne entry = new setGetPoolDayOne();
		entry.setPS(ps);
		entry.setProblem(problem);
		entry.setPollResumed(resumed);
		return entry;
	}

	@Test
	public void filterKeepsOnlyMatchingRowsAndSplitsThePs() {
		// The screen only serves as the Context for the new ListView and adapter; its own list
		// plays no part in this test.
		DashboardPolldayNine screen = open("GetProblemReportDetails");
		ArrayList<setGetPoolDayOne> rows = new ArrayList<>();
		rows.add(problem("12,North", "EVM", "Resumed"));
		rows.add(problem("13", "LW", "Not Resumed"));
		rows.add(problem("14,South", "EVM", "Not Resumed"));
		ListView list = new ListView(screen);
		list.setAdapter(new AdapterPollDayNine(screen, rows, "GetProblemReportDetails", "EVM"));
		// Filter "EVM" keeps rows 12 and 14 out of 3. The source list still has 3 entries, so
		// filtering must not remove anything from the caller's list.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(3, rows.size());
		View first = row(list, 0);
		assertEquals("12", text(first, R.id.inflate_txt_dashboardone_subone));
		assertEquals("North", text(first, R.id.inflate_txt_dashboardone_sub2));
		// Filter "Not Resumed" matches the resumed value rather than the problem, keeping 13 and
		// 14. Row 13 has no comma, so it has no name part and its name view is hidden.
		list.setAdapter(new AdapterPollDayNine(screen, rows, "GetProblemReportDetails", "Not Resumed"));
		View noComma = row(list, 0);
		assertEquals("13", text(noComma, R.id.inflate_txt_dashboardone_subone));
		assertEquals(View.GONE, noComma.findViewById(R.id.inflate_txt_dashboardone_sub2).getVisibility());
	}
}

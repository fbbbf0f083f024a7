/*
 * Exercises Dashboard's district, PC and AC spinners against the service. Each test signs in a CEO
 * or district user on the polling officers' day and waits for the spinners to fill. It then
 * changes a selection and checks both the figures shown and the last request the service received,
 * including what the refresh button sends. Spinner contents are compared as the string form of
 * each adapter item, in order.
 */
package com.cybelio.uiscreen;

import static com.cybelio.TestSupport.signIn;
import static com.cybelio.TestSupport.waitFor;
import static com.cybelio.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.cybelio.TestSupport;
import com.cybelio.parse.GetPCList;
import com.cybelio.stubs.CEODBService;
import com.zenrivia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaFilterTest {

	@Rule
	public final TestRule service = com.cybelio.TestSupport.service();

	/**
	 * Stores the account with the Polling Officer's Registration day and opens Dashboard for Phase
	 * 5.
	 */
	private static Dashboard open(String user, String type) {
		signIn(user, type, "Polling Officer's Registration");
		return Robolectric.buildActivity(Dashboard.class, new Intent().putExtra("selected_phase", "Phase 5")).setup().get();
	}

	/** Waits until the spinner lists the entries, in order. */
	private static void waitForEntries(Dashboard dashboard, int id, String... entries) {
		Spinner spinner = dashboard.findViewById(id);
		// Polls the adapter contents, because the spinners fill only after background requests
		// return and their adapters may be replaced.
		waitFor(() -> entries(spinner.getAdapter()).equals(Arrays.asList(entries)));
	}

	private static List<String> entries(SpinnerAdapter adapter) {
		List<String> entries = new ArrayList<>();
		// A null adapter gives an empty list, so the wait continues until an adapter is set.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			entries.add(String.valueOf(adapter.getItem(i)));
		}
		return entries;
	}

	@Test
	public void ceoChoosesDistrictThenAcAndTheDayReloadsForThatAc() {
		Dashboard dashboard = open("CEO", "CEO");
		waitForEntries(dashboard, R.id.topbar_spnr_district, "Select All", "1 - North District", "2 - South District");
		waitForEntries(dashboard, R.id.topbar_spnr_pc, "Select All", "11 - Northfield", "12 - Riverside", "21 - Southport");
		waitForText(dashboard, R.id.pollday_txt_register_count, "8");
		// With no AC chosen, the refresh asks for AC 0.
		refreshAndWaitFor(dashboard, "0");
		((Spinner) dashboard.findViewById(R.id.topbar_spnr_district)).setSelection(1);
		// Choosing district 1 loads that district's ACs.
		waitForEntries(dashboard, R.id.topbar_spnr_ac, "Select All", "101 - Hillview", "102 - Lakeside", "103 - Millbrook");
		((Spinner) dashboard.findViewById(R.id.topbar_spnr_ac)).setSelection(2);
		// Position 2 is AC 102. Its figure of 1 replaces the all-AC count of 8.
		waitForText(dashboard, R.id.pollday_txt_register_count, "1");
		assertEquals("GetPollDay1", CEODBService.lastRequest.get("operation"));
		assertEquals("102", CEODBService.lastRequest.get("AC"));
		assertEquals("1", CEODBService.lastRequest.get("District"));
		// The refresh now sends the chosen AC.
		refreshAndWaitFor(dashboard, "102");
	}

	@Test
	public void acSelectAllClearsTheAcForRefreshAndDetails() {
		Dashboard dashboard = open("CEO", "CEO");
		waitForEntries(dashboard, R.id.topbar_spnr_district, "Select All", "1 - North District", "2 - South District");
		((Spinner) dashboard.findViewById(R.id.topbar_spnr_district)).setSelection(1);
		waitForEntries(dashboard, R.id.topbar_spnr_ac, "Select All", "101 - Hillview", "102 - Lakeside", "103 - Millbrook");
		((Spinner) dashboard.findViewById(R.id.topbar_spnr_ac)).setSelection(2);
		waitForText(dashboard, R.id.pollday_txt_register_count, "1");
		((Spinner) dashboard.findViewById(R.id.topbar_spnr_ac)).setSelection(0);
		// Going back to Select All shows district 1's total of 5.
		waitForText(dashboard, R.id.pollday_txt_register_count, "5");
		dashboard.findViewById(R.id.polldayone_rltv_register).performClick();
		Intent details = TestSupport.nextStarted(dashboard);
		// The details screen receives AC "0" for all ACs and keeps district "1".
		assertEquals("0", details.getStringExtra("acdistid_bundle"));
		assertEquals("1", details.getStringExtra("districtid_bundle"));
	}

	@Test
	public void pcListOfOneDistrictHoldsOnlyItsPcs() {
		Dashboard dashboard = open("CEO", "CEO");
		waitForEntries(dashboard, R.id.topbar_spnr_pc, "Select All", "11 - Northfield", "12 - Riverside", "21 - Southport");
		// Asking for district 1's PCs directly narrows the PC spinner to 11 and 12.
		new GetPCList().parse(dashboard, "1");
		waitForEntries(dashboard, R.id.topbar_spnr_pc, "Select All", "11 - Northfield", "12 - Riverside");
	}

	/** The refresh button reloads the day's figures for the chosen AC, or for all. */
	private static void refreshAndWaitFor(Dashboard dashboard, String ac) {
		// Cleared first so that an earlier GetPollDay1 request cannot satisfy the wait.
		CEODBService.lastRequest = new java.util.HashMap<>();
		dashboard.findViewById(R.id.commontopbar_btn_refresh).performClick();
		// Waits for a GetPollDay1 request whose AC field matches.
		waitFor(() -> "GetPollDay1".equals(CEODBService.lastRequest.get("operation")) && ac.equals(CEODBService.lastRequest.get("AC")));
	}

	@Test
	public void districtUserGetsOwnAcListFromTheService() {
		// A district user's login id 1 serves as its district, so its own ACs load without a
		// district being picked.
		Dashboard dashboard = open("1", "District");
		waitForEntries(dashboard, R.id.topbar_spnr_ac, "Select All", "101 - Hillview", "102 - Lakeside", "103 - Millbrook");
		waitForText(dashboard, R.id.pollday_txt_count_ps, "Total PS : 6");
	}
}

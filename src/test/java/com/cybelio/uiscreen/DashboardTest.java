/*
 * Tests Dashboard's poll-day screens and the detail screens they open. openDay signs in a CEO with
 * a given poll day and opens Dashboard for Phase 5, whose tiles fill from the service. Clicking a
 * tile starts a details activity; tests check its class and extras, then open it and read its list
 * rows. Other tests call Dashboard directly: startDetailsActivity routes by the tile's tag,
 * setParseValue fills the registration tiles, and the adapters format officer and polling-station
 * rows.
 */
package com.cybelio.uiscreen;

import static com.cybelio.TestSupport.nextStarted;
import static com.cybelio.TestSupport.open;
import static com.cybelio.TestSupport.row;
import static com.cybelio.TestSupport.signIn;
import static com.cybelio.TestSupport.text;
import static com.cybelio.TestSupport.waitForRows;
import static com.cybelio.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.cybelio.TestSupport;
import com.cybelio.adapter.AdapterAroDetails;
import com.cybelio.adapter.AdapterRegisteredPODetails;
import com.cybelio.parse.setGetPoolDayOne;
import com.cybelio.stubs.CEODBService;
import com.zenrivia.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Rule
	public final TestRule service = com.cybelio.TestSupport.service();

	/**
	 * The day picks which tiles Dashboard shows and which report it loads.
	 */
	private Dashboard openDay(String day) {
		signIn("CEO", "CEO", day);
		Intent intent = new Intent().putExtra("selected_phase", "Phase 5");
		return Robolectric.buildActivity(Dashboard.class, intent).setup().get();
	}

	@Test
	public void sectorOfficersDayShowsTilesAndOpensSoDetails() {
		Dashboard dashboard = openDay("Sector Officer's Registration");
		// The test waits on one tile only, then reads the other tiles straight away, so they must
		// already be set by that point.
		waitForText(dashboard, R.id.dashboard_txt_totalsector, "Total No. of Sector : 5");
		assertEquals("SO Registration : 3", text(dashboard, R.id.dashboard_txt_registration_type_so));
		assertEquals("out of 5", text(dashboard, R.id.dashboard_txt_registration_type_so_second));
		// The trailing space is part of the expected text.
		assertEquals("ARO Registration : 3 ", text(dashboard, R.id.dashboard_txt_registration_type_aroo));
		dashboard.findViewById(R.id.dashboard_rltv_so).performClick();
		Intent details = nextStarted(dashboard);
		assertEquals(SoDetails.class.getName(), details.getComponent().getClassName());
		// The tile's count text goes to the details screen as the Count extra.
		assertEquals("3 out of 5", details.getStringExtra("Count"));
		SoDetails so = open(details);
		assertEquals("All from current phase :", text(so, R.id.aro_details_txt_heading));
		ListView list = waitForRows(so, R.id.aro_details_list);
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		// An entry is shown as S-number(name), three spaces, then the phone number.
		assertEquals("S-1(Sharma)   9810000001", text(first, R.id.adapter_aro_details_txt_phonenumber));
		// The call button starts an ACTION_CALL intent for the row's phone number.
		first.findViewById(R.id.adapter_aro_details_call).performClick();
		Intent call = shadowOf(so).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9810000001", call.getDataString());
	}

	@Test
	public void pollingOfficersDayOpensUnregisteredList() {
		Dashboard dashboard = openDay("Polling Officer's Registration");
		waitForText(dashboard, R.id.pollday_txt_count_ps, "Total PS : 10");
		assertEquals("8", text(dashboard, R.id.pollday_txt_register_count));
		assertEquals("7", text(dashboard, R.id.pollday_txt_poll_saftely_reached_count));
		assertEquals("3", text(dashboard, R.id.pollday_txt_poll_not_reached_count));
		assertEquals("ARO Details", text(dashboard, R.id.pollday_btn_so));
		// The unregistered tile opens RegisterPODetails with the unregistered-stations operation
		// and its count of 2.
		dashboard.findViewById(R.id.polldayone_rltv_unregister).performClick();
		Intent details = nextStarted(dashboard);
		assertEquals("GetPollDay1DetailsPSUnRegistered", details.getStringExtra("GetPollDay1Details"));
		assertEquals("2", details.getStringExtra("Count"));
		RegisterPODetails po = open(details);
		View first = row(waitForRows(po, R.id.aro_details_list), 0);
		// Each row shows the PS number, the AC name and the RO's phone number.
		assertEquals("4", text(first, R.id.adapter_pollday_dashboard_txt_ps_number));
		assertEquals("Lakeside", text(first, R.id.adapter_pollday_dashboard_txt_ac_name));
		assertEquals("RO: 9820000102", text(first, R.id.adapter_pollday_dashboard_txt_phonenumber));
		// Cleared so that the wait below sees only the refresh's request.
		CEODBService.lastRequest.clear();
		po.findViewById(R.id.commontopbar_btn_refresh).performClick();
		// Refresh repeats the operation the screen was opened with.
		TestSupport.waitFor(() -> "GetPollDay1DetailsPSUnRegistered".equals(CEODBService.lastRequest.get("operation")));
	}

	@Test
	public void mockPollDayOpensMockPollDetails() {
		Dashboard dashboard = openDay("Mock Poll & Poll Commencement");
		waitForText(dashboard, R.id.dashboard_txt_poll_started_count, "7");
		assertEquals("3", text(dashboard, R.id.dashboard_txt_poll_notstarted_count));
		assertEquals("8", text(dashboard, R.id.dashboard_txt_started_count));
		assertEquals("6", text(dashboard, R.id.dashboard_txt_finished_count));
		assertEquals("2", text(dashboard, R.id.dashboard_txt_notstarted_count));
		// The not-conducted tile opens MockPollDetails with its own operation name.
		dashboard.findViewById(R.id.dashboard_rltv_poll_notconduct).performClick();
		Intent details = nextStarted(dashboard);
		assertEquals(MockPollDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("GetMockPollNotConductedDetails", details.getStringExtra("GetPollDayDetails"));
		MockPollDetails mock = open(details);
		ListView list = waitForRows(mock, R.id.aro_details_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("9800000004", text(row(list, 0), R.id.adapter_pollday_dashboard_txt_phonenumber));
	}

	@Test
	public void pollCompletionDayUsesItsOwnNotStartedCount() {
		Dashboard dashboard = openDay("Poll Completion & Safe Arrival at RC");
		waitForText(dashboard, R.id.polldaynine_dashboard_txt_problem_reported_count, "4");
		assertEquals("Total PS : 10", text(dashboard, R.id.polldaynine_dashboard_txt_count_ps));
		assertEquals("6", text(dashboard, R.id.txt_infreceived_count));
		assertEquals("5", text(dashboard, R.id.txt_safelyunreached_count));
		// The Count of 2 is this day's own not-started figure.
		dashboard.findViewById(R.id.dashboard_lnr_pollnotstarted).performClick();
		Intent details = nextStarted(dashboard);
		assertEquals("GetPollNotStartedDetails", details.getStringExtra("GetPollDayDetails"));
		assertEquals("2", details.getStringExtra("Count"));
		// The link for RC information not received opens the not-reached list.
		dashboard.findViewById(R.id.pollday_dashboard_txt_rc_infnotreceived).performClick();
		assertEquals("GetNotReachedRC", nextStarted(dashboard).getStringExtra("GetPollDay1Details"));
	}

	@Test
	public void detailsRouteAroBeforeSoBeforeRoAndTakeTheCount() {
		Dashboard dashboard = openDay("");
		View tile = new View(dashboard);
		// Each route gives a tag, the expected class and the expected Count. The text after " : "
		// becomes Count: "ARO_Registration : 3 out of 5" gives "3 out of 5", and a tag with no " :
		// " gives "".
		String[][] routes = {{"ARO_Registration : 3 out of 5", ARODetails.class.getName(), "3 out of 5"},
				{"SO Details", SoDetails.class.getName(), ""}, {"RO_Registration : 2", RoDetails.class.getName(), "2"},
				{"GetPollStartedDetails : 7", MockPollDetails.class.getName(), "7"}};
		for (String[] route : routes) {
			tile.setTag(route[0]);
			// startDetailsActivity picks the class from the tag's start: ARO, SO, RO, or an
			// operation name for MockPollDetails.
			dashboard.startDetailsActivity(tile);
			Intent intent = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(route[1], intent.getComponent().getClassName());
			assertEquals(route[2], intent.getStringExtra("Count"));
			// With no AC chosen, the Name extra is "<All AC>".
			assertEquals("<All AC>", intent.getStringExtra("Name"));
		}
	}

	@Test
	public void registrationTileAtZeroShowsNoRecordFound() {
		Dashboard dashboard = openDay("");
		// Registration entries have the form "Kind_Registration : count", and the tile shows the
		// underscore as a space.
		dashboard.setParseValue("", "", new ArrayList<>(Arrays.asList("SO_Registration : 0", "RO_Registration : 2 out of 4",
				"ARO_Registration : 1 out of 4")), "", "");
		assertEquals("SO Registration : 0", text(dashboard, R.id.dashboard_txt_registration_type_so));
		// A count of zero makes the tile show a toast instead of opening details.
		dashboard.findViewById(R.id.dashboard_rltv_so).performClick();
		assertEquals("No record found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void oneRegistrationEntryFillsTheSoTileAlone() {
		Dashboard dashboard = openDay("");
		// With a single entry, only the SO tile is shown and the RO tile is hidden.
		dashboard.setParseValue("", "", new ArrayList<>(Arrays.asList("SO_Registration : 2 out of 5")), "", "");
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dashboard_rltv_so).getVisibility());
		assertEquals(View.GONE, dashboard.findViewById(R.id.dashboard_rltv_ro).getVisibility());
	}

	@Test
	public void detailRequestSendsAUserNameWithMarkupAsText() {
		// A user name containing & and < must reach the service unchanged, so the request has to
		// escape markup.
		signIn("R&D <Cell>", "CEO", "Sector Officer's Registration");
		Intent intent = new Intent().putExtra("districtid_bundle", "1").putExtra("pcdistid_bundle", "0")
				.putExtra("acdistid_bundle", "0");
		// Only setup is needed, because RoDetails sends GetRODetails when it opens.
		Robolectric.buildActivity(RoDetails.class, intent).setup();
		TestSupport.waitFor(() -> "GetRODetails".equals(CEODBService.lastRequest.get("operation")));
		assertEquals("R&D <Cell>", CEODBService.lastRequest.get("UserName"));
		assertEquals("1", CEODBService.lastRequest.get("District"));
	}

	@Test
	public void timerTickReloadsTheMockPollDayForTheUsersDistrict() throws Exception {
		// A District user with id 1.
		signIn("1", "District", "Mock Poll & Poll Commencement");
		ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class,
				new Intent().putExtra("selected_phase", "Phase 5")).setup();
		Dashboard dashboard = controller.get();
		waitForText(dashboard, R.id.dashboard_txt_poll_started_count, "4");
		CEODBService.lastRequest = new java.util.HashMap<>();
		// Reflection reaches Dashboard's private field named handler, so this string must match
		// that field's name.
		Field handler = Dashboard.class.getDeclaredField("handler");
		handler.setAccessible(true);
		// What each 30-second tick of the screen's timer does
		((Handler) handler.get(dashboard)).sendEmptyMessage(0);
		// The tick reloads the mock poll dashboard for the user's district, 1.
		TestSupport.waitFor(() -> "GetPollDayDashboard".equals(CEODBService.lastRequest.get("operation")));
		assertEquals("1", CEODBService.lastRequest.get("District"));
		controller.pause();
	}

	@Test
	public void officerRowsShowNumberNameAndPhoneOrTheRawEntry() {
		Dashboard dashboard = openDay("");
		ListView list = new ListView(dashboard);
		// An entry of the form "number name,phone" becomes S-number(name), three spaces, then the
		// phone. An entry of any other shape is shown as it is.
		list.setAdapter(new AdapterAroDetails(dashboard, new ArrayList<>(Arrays.asList("12 Name,9876543210", "Unknown"))));
		assertEquals("S-12(Name)   9876543210", text(row(list, 0), R.id.adapter_aro_details_txt_phonenumber));
		assertEquals("Unknown", text(row(list, 1), R.id.adapter_aro_details_txt_phonenumber));
	}

	@Test
	public void unregisteredRowsShowTheRoNumberOrItsAbsence() {
		Dashboard dashboard = openDay("");
		ArrayList<setGetPoolDayOne> rows = new ArrayList<>();
		// One row with an RO number and one with an empty number.
		for (String phone : new String[] {"9820000102", ""}) {
			setGetPoolDayOne entry = new setGetPoolDayOne();
			entry.setPS("4");
			entry.setMobile_No(phone);
			rows.add(entry);
		}
		ListView list = new ListView(dashboard);
		list.setAdapter(new AdapterRegisteredPODetails(dashboard, rows, true));
		assertEquals("RO: 9820000102", text(row(list, 0), R.id.adapter_pollday_dashboard_txt_phonenumber));
		View second = row(list, 1);
		// An empty number shows "RO number not available" and hides both the call button and the
		// AC name.
		assertEquals("RO number not available", text(second, R.id.adapter_pollday_dashboard_txt_phonenumber));
		assertEquals(View.GONE, second.findViewById(R.id.adapter_pollday_dashboard_call).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.adapter_pollday_dashboard_txt_ac_name).getVisibility());
	}
}

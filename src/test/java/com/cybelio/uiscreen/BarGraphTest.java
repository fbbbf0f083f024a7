/*
 * Tests BarGraph, the poll-progress chart opened from a Poll Completion link. The intent extras
 * carry the report type and the district, PC and AC ids. Picking a time slot or pressing refresh
 * sends a report request. The answer fills a HorizontalPager of GraphView pages together with a
 * legend and a header, or a data list when the toggle is pressed. Requests are read from
 * CEODBService.requests, a shared list that the service thread appends to, so reads hold its lock.
 */
package com.cybelio.uiscreen;

import static com.cybelio.TestSupport.row;
import static com.cybelio.TestSupport.signIn;
import static com.cybelio.TestSupport.text;
import static com.cybelio.TestSupport.waitFor;
import static com.cybelio.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.cybelio.others.GraphView;
import com.cybelio.others.HorizontalPager;
import com.cybelio.stubs.CEODBService;
import com.zenrivia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BarGraphTest {

	@Rule
	public final TestRule service = com.cybelio.TestSupport.service();

	@Before
	public void clearRequests() {
		// Empties the shared request log so each test sees only its own requests.
		CEODBService.requests.clear();
	}

	/** Opens the chart from a Poll Completion link and picks the 11 AM slot. */
	private static BarGraph openLink(String type, String districtId, String acId) {
		signIn("CEO", "CEO", "Poll Completion & Safe Arrival at RC");
		Intent intent = new Intent().putExtra("type", type).putExtra("district_id", districtId)
				.putExtra("pc_districtid", "0").putExtra("ac_districtid", acId);
		BarGraph graph = Robolectric.buildActivity(BarGraph.class, intent).setup().get();
		((Spinner) graph.findViewById(R.id.bargraph_spnr_ac)).setSelection(2);
		return graph;
	}

	private static Map<String, String> request(String operation) {
		// Waits for a request with the operation, then returns the first such request in the log.
		waitFor(() -> find(operation) != null);
		return find(operation);
	}

	private static boolean requested(String operation, String field, String value) {
		// Holds the list's lock because the service adds requests from another thread while the
		// test iterates.
		synchronized (CEODBService.requests) {
			for (Map<String, String> request : CEODBService.requests) {
				if (operation.equals(request.get("operation")) && value.equals(request.get(field))) {
					return true;
				}
			}
		}
		return false;
	}

	private static Map<String, String> find(String operation) {
		synchronized (CEODBService.requests) {
			for (Map<String, String> request : CEODBService.requests) {
				if (operation.equals(request.get("operation"))) {
					return request;
				}
			}
		}
		return null;
	}

	@Test
	public void districtWiseReportDrawsBarsWithLegendHeaderAndDataChart() {
		BarGraph graph = openLink("ac_wise", "0", "0");
		graph.findViewById(R.id.commontopbar_btn_refresh).performClick();
		// This toast is shown during the click, before the reload returns.
		assertEquals("Please wait..Refresh in progress", ShadowToast.getTextOfLatestToast());
		waitForText(graph, R.id.elsection_txt2, "2-South District");
		// Slot position 2 sends starttime 11.
		waitFor(() -> requested("AllDistrictGraphReport", "starttime", "11"));
		assertEquals("1", text(graph, R.id.election_graphlevel1));
		assertEquals("1-North District", text(graph, R.id.elsection_txt1));
		// With only two districts, the third legend row is hidden.
		assertEquals(View.GONE, graph.findViewById(R.id.bargraph_lnr_hintthree).getVisibility());
		waitForText(graph, R.id.graph_top_header_tv_total_ps_value, "10");
		Button toggle = graph.findViewById(R.id.bargraph_btn_show_listview);
		// The toggle swaps the chart for the list and relabels itself "Graph". A second press
		// restores the chart and the "DataChart" label.
		toggle.performClick();
		ListView list = graph.findViewById(R.id.bargraph_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("Graph", toggle.getText().toString());
		// Three rows: the two districts and a Total row.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Total", text(row(list, 2), R.id.textView1));
		toggle.performClick();
		assertEquals("DataChart", toggle.getText().toString());
		assertEquals(View.VISIBLE, graph.findViewById(R.id.bargraph_rltv_maincontainer).getVisibility());
	}

	@Test
	public void acWiseAndPsWiseReportsCarryTheirIds() {
		BarGraph acWise = openLink("ac_wise", "1", "0");
		waitForText(acWise, R.id.elsection_txt3, "103-Millbrook");
		assertEquals("1", request("ACwisePollProgressReport").get("DCID"));
		// Cleared between the two screens so that request() finds the second screen's request.
		CEODBService.requests.clear();
		BarGraph psWise = openLink("ps_wise", "1", "102");
		waitForText(psWise, R.id.elsection_txt1, "3-Lake Primary School");
		assertEquals("4-Library", text(psWise, R.id.elsection_txt2));
		// The PS-wise report sends the AC id from the link as ACNO.
		assertEquals("102", request("PSwisePollProgressReport").get("ACNO"));
	}

	@Test
	public void roUsersLinkLoadsItsPcReportAtOnce() {
		// An RO signs in with PC 21 as its id.
		signIn("21", "RO", "Poll Completion & Safe Arrival at RC");
		Intent intent = new Intent().putExtra("type", "ac_wise").putExtra("district_id", "0")
				.putExtra("pc_districtid", "21").putExtra("ac_districtid", "0");
		BarGraph graph = Robolectric.buildActivity(BarGraph.class, intent).setup().get();
		// No slot is picked here; the RO's PC report loads as soon as the screen opens.
		waitForText(graph, R.id.elsection_txt1, "201-Seaview");
		assertEquals("21", request("ACwisePollProgressReport").get("PCNO"));
		// The district spinner is hidden for an RO.
		assertEquals(View.GONE, graph.findViewById(R.id.bargraph_spnr_district).getVisibility());
	}

	/**
	 * Builds a "Success" answer with the given number of bars. Bar i is named "i-Areai" at 10 * i
	 * percent, so bar 3 is "3-Area3" at 30.
	 */
	private static JSONObject report(int entries) throws Exception {
		JSONArray bars = new JSONArray();
		for (int i = 1; i <= entries; i++) {
			bars.put(new JSONObject().put("Acname", i + "-Area" + i).put("Color", "#2E7D32").put("PollPercent", "" + (10 * i)));
		}
		return new JSONObject().put("Message", "Success").put("DistrictwiseReport", bars);
	}

	@Test
	public void sevenBarsAPageAndTheLegendFollowsThePage() throws Exception {
		BarGraph graph = openLink("ac_wise", "0", "0");
		HorizontalPager pager = graph.findViewById(R.id.elsection_graphview);
		graph.setParseValuePollProgressReport(report(7));
		// Seven bars fit on one page.
		assertEquals(1, pager.getChildCount());
		graph.setParseValuePollProgressReport(report(8));
		// An eighth bar starts a second page, while the legend still shows page 1's seventh bar.
		assertEquals(2, pager.getChildCount());
		assertEquals("7-Area7", text(graph, R.id.elsection_txt7));
		// Paging updates the legend. Page 2 shows bar 8 in the first row and hides the rows it
		// does not need.
		pager.setCurrentScreen(1, false);
		assertEquals("8-Area8", text(graph, R.id.elsection_txt1));
		assertEquals(View.GONE, graph.findViewById(R.id.bargraph_lnr_hinttwo).getVisibility());
		pager.setCurrentScreen(0, false);
		assertEquals("1-Area1", text(graph, R.id.elsection_txt1));
		// A GraphView given fewer than seven values pads them with zeros to seven.
		GraphView padded = new GraphView(graph, new ArrayList<>(Arrays.asList(5f, 6f)), true, new ArrayList<>());
		assertEquals(Arrays.asList(5f, 6f, 0f, 0f, 0f, 0f, 0f), padded.values);
		assertTrue(pager.getChildAt(1) instanceof GraphView);
	}
}

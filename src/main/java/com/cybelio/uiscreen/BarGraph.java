/*
 * Shows poll-percentage reports as paged bar graphs of up to seven bars each, with a list view as
 * an alternative and a header of totals. onCreate picks a time slot from the clock and wires the
 * views. It then either loads the district and PC lists for the selector spinners or requests the
 * report named by the intent extras. callWebservices reads the shared fields district_id,
 * pc_districtid, type, Spinnertype and selectedTime to choose one of three report requests. A
 * static Timer posts to handler every 30 seconds, and handler repeats the request only once
 * isLoadComplete shows the last one has finished.
 */
package com.cybelio.uiscreen;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivia.R;
import com.cybelio.adapter.BarGraphListAdapter;
import com.cybelio.others.AppData;
import com.cybelio.others.GraphView;
import com.cybelio.others.HorizontalPager;
import com.cybelio.others.Prefs;
import com.cybelio.parse.DistrictListSetGet;
import com.cybelio.parse.GetACwisePollProgressReport;
import com.cybelio.parse.GetAllDistrictGraphReport;
import com.cybelio.parse.GetDistrictList;
import com.cybelio.parse.GetPCList;
import com.cybelio.parse.PCListSetGet;
import com.cybelio.parse.PollProgressReportGridSetGet;
import com.cybelio.parse.VotingTrendsGetSet;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarGraph extends CommonActivity  implements HorizontalPager.OnScreenSwitchListener {
	ProgressBar loadingProgressBar = null;
	ImageButton commontopbar_btn_refresh = null;
	/**
	 * district_id and pc_districtid steer callWebservices, where "0" in both asks for the
	 * all-districts report. ac_distid_bundle is the id sent with the PS-wise request.
	 */
	String district_id = "0", pc_districtid = "0", district_id_bundle = "0",pc_dist_id_bundle = "0",ac_distid_bundle = "0";
	String ACName = "";
	String Name="";
	private HorizontalPager mPager;
	private Spinner mBargraphSpinnerDistrict, mBargraphSpinnerPc,mBargraphSpinnerAc;
	private TextView txt_hint_distrctwise, txt_hint_pcwise,txt_hint_acwise;
	private ArrayList<DistrictListSetGet> distList;
	private ArrayList<PCListSetGet> pcdistList;
	private int previousScreen;
	/**
	 * Index 0 is a prompt that the time spinner ignores. Requests send the text before the first
	 * space, e.g. "11 AM" gives "11" and "VTR " gives "VTR".
	 */
	private String[] spinnerArray = { "Poll Time", "9 AM", "11 AM", "1 PM",
			"3 PM", "5 PM", "6 PM","VTR " };

	ArrayList<PollReportSetGet> pollreportList;

	
	/**
	 * Set when an empty report arrives while the list is hidden. The list/graph toggle reads it to
	 * choose between the no-record text and the graph container.
	 */
	private boolean isGraphEmty;
	/**
	 * Comes from the intent extras; the value "ps_wise" makes callWebservices request the PS-wise
	 * report.
	 */
	String type = "";
	private GetAllDistrictGraphReport getAllDistrictGraphReport;
	private GetACwisePollProgressReport getACwisePollProgressReport;
	/**
	 * "District" or "PC", depending on which selector spinner was picked last. It is passed with
	 * every district or AC-wise request.
	 */
	String Spinnertype = "District";
	private String selectedTime;
	/**
	 * Static, so one timer is shared by all instances of this screen. null means no timer is
	 * running: onResume starts one only then, and onPause resets the field to null.
	 */
	private static Timer timer = null;
	/**
	 * False while a request is pending: callWebservices clears it and setParseValue sets it. The
	 * timer handler and the refresh button both check it, so they never start a second request on
	 * top of one in progress.
	 */
	boolean isLoadComplete = false;
	/**
	 * Created on the main thread with this activity. It moves the timer's background ticks onto
	 * that thread, because callWebservices touches views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (isLoadComplete) {
					callWebservices();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.bargraph);
		// The slot is chosen before any spinner exists, so a request made straight from the extras
		// already has a time. For example, a clock value of 14.05 selects index 3, "1 PM".
		this.selectedTime = spinnerArray[setSpinnerItemIndexAccordingCurrentTime()];
		initialize();
		setPhaseNo();
		setRefreshVisiblity(true);

		Bundle nBundle = null;
		// When the intent has no extras, nBundle is null and the first getString throws. That
		// exception is caught here, and the ids keep "0"; the branch below then tests nBundle ==
		// null.
		try {
			 nBundle = getIntent().getExtras();
			district_id = nBundle.getString("district_id");
			pc_districtid = nBundle.getString("pc_districtid");
			type = nBundle.getString("type");
			ac_distid_bundle = nBundle.getString("ac_districtid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Without extras, the district and PC lists are loaded, and the PC preselect makes the first
		// request. A link's extras name the report, which is requested at once.
		if (nBundle == null && (new Prefs(BarGraph.this).getUserTypeID()
				.equals("CEO")
				|| new Prefs(BarGraph.this).getUserTypeID().equals("RO")
				|| new Prefs(BarGraph.this).getUserTypeID().equals("District"))) {
				mBargraphSpinnerDistrict.setVisibility(View.VISIBLE);
				mBargraphSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
				txt_hint_acwise.setVisibility(View.VISIBLE);
				mBargraphSpinnerAc.setVisibility(View.VISIBLE);

			new GetDistrictList().parse(this);
	 		new GetPCList().parse(this, district_id);
		} else if (nBundle != null) {
			callWebservices();
		}
	}
 
	/**
	 * Builds "Phase N (date)" for phase numbers 1 to 5, taking each date from its own Prefs
	 * getter; for example, "2" gives "Phase 2 (" plus the phase-2 date plus ")". Any other number
	 * leaves just "Phase ". Any exception, such as a null phase number, falls back to "Phase 1".
	 */
	private void setPhaseNo() {
		Prefs mPref = new Prefs(BarGraph.this);
		String phase ="Phase ";
		try
		{
			if (mPref.getPhaseNo().equals("1")) {
				phase = phase + mPref.getPhaseNo()+ " ("+new Prefs(BarGraph.this).getPhase1Date()+")";
			} else if (mPref.getPhaseNo().equals("2")) {
				phase = phase + mPref.getPhaseNo()+ " ("+new Prefs(BarGraph.this).getPhase2Date()+")";
			} else if (mPref.getPhaseNo().equals("3")) {
				phase = phase + mPref.getPhaseNo()+ " ("+new Prefs(BarGraph.this).getPhase3Date()+")";
			}else if ((mPref.getPhaseNo().equals("4"))) {
				phase = phase + mPref.getPhaseNo()+ " ("+new Prefs(BarGraph.this).getPhase4Date()+")";
			} else if (mPref.getPhaseNo().equals("5")) {
				phase = phase + mPref.getPhaseNo()+ " ("+new Prefs(BarGraph.this).getPhase5Date()+")";
			} 
			
		}catch (Exception e) {
			phase = "Phase 1";
		}
	 
	 		((TextView)findViewById(R.id.commontopbar_txt_phase)).setText(phase);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer is static, so it is started only when none is running. onPause cancels it and
		// resets it to null.
		if (timer == null) {
			startTimer();
		}
	}

	/**
	 * Cancels any timer still running before making a new one, so only one schedule fires at a
	 * time. The first tick comes after 30000 ms, then one every 30000 ms.
	 */
	private void startTimer() {
		try {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new ServiceTask(), 30000, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the Timer's own thread and only posts an empty message. The handler then does the
	 * work on the UI thread.
	 */
	private class ServiceTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * When offline, only a toast is shown, and isLoadComplete and the progress bar are left
	 * unchanged. When online, one report request is started and the screen is marked as loading.
	 */
	private void callWebservices() {
		if (AppData.isOnline(BarGraph.this)) {
			String newTime = "0";
			try {
				newTime = this.selectedTime.split(" ")[0];
			} catch (Exception e) {
				this.selectedTime = "0 0";
				e.printStackTrace();
			}
			// The PS-wise link's type asks for the PS-wise report of its AC. Otherwise, when both
			// ids are "0", meaning "Select All" or nothing chosen, the all-districts report is
			// requested. Otherwise the AC-wise report is requested with both ids.
			if ("ps_wise".equals(type)) {
				getACwisePollProgressReport = new GetACwisePollProgressReport();
				getACwisePollProgressReport.parse(this, ac_distid_bundle, this.selectedTime.split(" ")[0]);
			} else if (district_id.equalsIgnoreCase("0") && pc_districtid.equalsIgnoreCase("0")) {
				if (getAllDistrictGraphReport != null) {
					getAllDistrictGraphReport.cancelTask();
				}
				getAllDistrictGraphReport = new GetAllDistrictGraphReport();
				getAllDistrictGraphReport.parse(Spinnertype,this, this.selectedTime.split(" ")[0]);
			} else {
				if (getACwisePollProgressReport != null) {
					getACwisePollProgressReport.cancelTask();
				}
				getACwisePollProgressReport = new GetACwisePollProgressReport();
				getACwisePollProgressReport.parse(Spinnertype,this, pc_districtid,district_id, this.selectedTime.split(" ")[0]);
			}
			// After any request is started, the timer and the refresh button are locked out and
			// the progress bar replaces the refresh button. setParseValue later undoes both.
			isLoadComplete = false;
			setRefreshVisiblity(true);
		} else {
			AppData.showToast(BarGraph.this, "No Internet connection available");
		}
	}

	/**
	 * Hides the graph menu entry and its divider on this screen. It binds the top-bar, pager and
	 * spinner views, then attaches the listeners for the time spinner, refresh, the list/graph
	 * toggle and touch scrolling.
	 */
	private void initialize() {
		findViewById(R.id.sliding_menu_tv_graph).setVisibility(View.GONE);
		findViewById(R.id.sliding_menu_line).setVisibility(View.GONE);
		try {
			loadingProgressBar = (ProgressBar) findViewById(R.id.commontopbar_btn_refresh_pbar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			commontopbar_btn_refresh = (ImageButton) findViewById(R.id.commontopbar_btn_refresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPager = (HorizontalPager) findViewById(R.id.elsection_graphview);
		// The pager stays hidden until setParseValuePollProgressReport adds a graph page.
		mPager.setVisibility(View.GONE);
		// Stops the enclosing ScrollView from taking swipes meant for paging. Returning false lets
		// the pager still handle the touch.
		mPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				ScrollView mScrollView = (ScrollView) findViewById(R.id.bargraph_scrollview);
				mScrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		mPager.setOnScreenSwitchListener(this);
		mBargraphSpinnerDistrict = (Spinner) findViewById(R.id.bargraph_spnr_district);
		mBargraphSpinnerPc = (Spinner) findViewById(R.id.bargraph_spnr_pc);
		mBargraphSpinnerAc = (Spinner) findViewById(R.id.bargraph_spnr_ac);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, spinnerArray);
		mBargraphSpinnerAc.setAdapter(spinnerArrayAdapter);
		mBargraphSpinnerAc
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Position 0 is the "Poll Time" prompt. The time is also ignored while both
					// the district and PC spinners sit on their header rows at position 0, since
					// there is no selection to report on. Otherwise the slot is stored and
					// requested, and the timer is restarted if onPause had stopped it.
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (position == 0) {
							return;
						}
						if (mBargraphSpinnerDistrict.getSelectedItemPosition() == 0 && mBargraphSpinnerPc.getSelectedItemPosition() == 0) {
							return;
						}

						selectedTime = spinnerArray[position];
						callWebservices();

						if (timer == null) {
							startTimer();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		findViewById(R.id.commontopbar_btn_refresh).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Refresh is refused while a request is pending; the user gets a toast
						// instead of a second request.
						if (isLoadComplete) {
							callWebservices();
						} else {
							Toast.makeText(BarGraph.this,
									"Please wait..Refresh in progress", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
		this.txt_hint_distrctwise = (TextView) findViewById(R.id.bargraph_txt_spnr_dstrct);
		this.txt_hint_pcwise = (TextView) findViewById(R.id.bargraph_txt_spnr_pc);
		this.txt_hint_acwise = (TextView) findViewById(R.id.bargraph_txt_spnr_ac);
		// Flips between the list and the graph. When switching to the graph, isGraphEmty decides
		// whether the no-record text or the graph container is shown.
		findViewById(R.id.bargraph_btn_show_listview)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isGraphVisible) {							
							findViewById(R.id.bargraph_txt_no_recordtxt).setVisibility(View.GONE);
							isGraphVisible = false;
							findViewById(R.id.bargraph_listview).setVisibility(View.VISIBLE);
							findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.GONE);
							findViewById(R.id.bargraph_list_header).setVisibility(View.VISIBLE);
							((Button) v).setText("Graph");
						} else {
							isGraphVisible = true;
							findViewById(R.id.bargraph_listview).setVisibility(View.GONE);
							findViewById(R.id.bargraph_list_header).setVisibility(View.GONE);
							if (!isGraphEmty) {
								findViewById(R.id.bargraph_txt_no_recordtxt).setVisibility(View.GONE);
								findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.VISIBLE);
							}else {
								findViewById(R.id.bargraph_txt_no_recordtxt).setVisibility(View.VISIBLE);
								findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.GONE);
							}
							
							((Button) v).setText("DataChart");
						}
					}
				});
		// Returning false leaves scrolling to the list itself; the listener only changes the
		// ScrollView's interception.
		findViewById(R.id.bargraph_listview).setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						// On ACTION_DOWN the ScrollView is kept from intercepting, so the list
						// scrolls on its own. On ACTION_UP the ScrollView may intercept again.
						case MotionEvent.ACTION_DOWN:
							ScrollView mScrollView = (ScrollView) findViewById(R.id.bargraph_scrollview);
							mScrollView.requestDisallowInterceptTouchEvent(true);
							break;
						case MotionEvent.ACTION_UP:
							mScrollView = (ScrollView) findViewById(R.id.bargraph_scrollview);
							mScrollView.requestDisallowInterceptTouchEvent(false);
							break;
						}
						return false;
					}
				});
	}

	/**
	 * Read by the toggle button: true means the next click shows the list. visibilitySet and a
	 * non-empty report change it.
	 */
	boolean isGraphVisible = true;

	/**
	 * Hides the list, the graph container and the list header, and sets the toggle label. For each
	 * of the five named day values in Prefs, CEO, RO and District users also get the district and
	 * PC spinners and their hints. Any other day leaves those views as they were.
	 */
	private void visibilitySet() {
		isGraphVisible = false;
		findViewById(R.id.bargraph_listview).setVisibility(View.GONE);
		findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.GONE);
		findViewById(R.id.bargraph_list_header).setVisibility(View.GONE);
		((Button) findViewById(R.id.bargraph_btn_show_listview)).setText("DataChart");
		if (new Prefs(this).getDay().equalsIgnoreCase("Sector Officer's Registration")) {
			if(new Prefs(BarGraph.this).getUserTypeID()
				.equals("CEO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("RO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("District")) {
				mBargraphSpinnerDistrict.setVisibility(View.VISIBLE);
				mBargraphSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			}
		} else if (new Prefs(this).getDay().equalsIgnoreCase("Polling Officer's Registration")) {
			if(new Prefs(BarGraph.this).getUserTypeID()
				.equals("CEO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("RO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("District")) {
				mBargraphSpinnerDistrict.setVisibility(View.VISIBLE);
				mBargraphSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			}
		} else if (new Prefs(this).getDay().equalsIgnoreCase("Mock Poll & Poll Commencement")) {
			if(new Prefs(BarGraph.this).getUserTypeID()
				.equals("CEO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("RO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("District")) {
				mBargraphSpinnerDistrict.setVisibility(View.VISIBLE);
				mBargraphSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			}
		} else if (new Prefs(this).getDay().equalsIgnoreCase("Poll Completion & Safe Arrival at RC")) {
			if(new Prefs(BarGraph.this).getUserTypeID()
				.equals("CEO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("RO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("District")) {
				mBargraphSpinnerDistrict.setVisibility(View.VISIBLE);
				mBargraphSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			}
		} else if (new Prefs(this).getDay().equalsIgnoreCase("Poll % Chart")) {
			if(new Prefs(BarGraph.this).getUserTypeID()
				.equals("CEO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("RO")
					|| new Prefs(BarGraph.this).getUserTypeID().equals("District")) {
				mBargraphSpinnerDistrict.setVisibility(View.VISIBLE);
				mBargraphSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Changes the given list in place by putting two entries in front of it. Index 0 is the
	 * "District Wise" header with id "-99", and index 1 is "Select All" with id "0". For example,
	 * a list [A, B] becomes [District Wise, Select All, A, B], so spinner position 2 maps to A.
	 */
	public void createDistList(ArrayList<DistrictListSetGet> disListArray) {
		visibilitySet();
			DistrictListSetGet mDistrictListSetGet = new DistrictListSetGet();
				mDistrictListSetGet.setDistrictId("-99");
				mDistrictListSetGet.setDistrictName("District Wise");
				disListArray.add(0, mDistrictListSetGet);

				mDistrictListSetGet = new DistrictListSetGet();
				mDistrictListSetGet.setDistrictId("0");
				mDistrictListSetGet.setDistrictName("Select All");
				disListArray.add(1, mDistrictListSetGet);
			
			this.distList = disListArray;
			ArrayList<String> mdistListName = new ArrayList<String>();
			for (int i = 0; i < this.distList.size(); i++) {
				mdistListName.add(this.distList.get(i)
						.getDistrictName());
			}
			ArrayaAdapter adapter = new ArrayaAdapter(this,
					android.R.layout.simple_spinner_item, this.distList,
					mdistListName);
			this.mBargraphSpinnerDistrict.setAdapter(adapter);
			this.mBargraphSpinnerDistrict
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int positionP, long id) {
							// The header row only resets the id and starts no request.
							if (positionP == 0) {
								district_id = "0";
							} else {

								if (mPager != null) {
									findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.GONE);
									mPager.removeAllViews();
								}
								txt_hint_acwise.setVisibility(View.VISIBLE);
								mBargraphSpinnerAc.setVisibility(View.VISIBLE);
								// Re-selecting the same time slot fires no selection event, so the load is triggered here
								boolean isSameAcSelected =mBargraphSpinnerAc.getSelectedItemPosition() == setSpinnerItemIndexAccordingCurrentTime();
								mBargraphSpinnerAc.setSelection(setSpinnerItemIndexAccordingCurrentTime());
								// Choosing "Select All" gives id "0". With the PC id also reset to
								// "0", callWebservices then asks for the all-districts report.
								district_id = distList.get(positionP).getDistrictId();
								// Moving the PC spinner to position 0 only sets its id to "0" in
								// its own listener, so this reset starts no PC request.
								mBargraphSpinnerPc.setSelection(0);
								pc_districtid = "0";
								
								Spinnertype = "District";

								// Selecting the slot already shown fires no event, so the load
								// is forced here.
								if (isSameAcSelected) {
									callWebservices();
								}
							}
						}

						public void onNothingSelected(
								AdapterView<?> adapterView) {
						}
					});
	}

	/**
	 * Adds the same two leading entries as createDistList, with "PC Wise" as the header row.
	 */
	public void createPCList(ArrayList<PCListSetGet> pcdisListArray) {
		PCListSetGet mPcListSetGet = new PCListSetGet();
			mPcListSetGet.setPcDistrictID("-99");
			mPcListSetGet.setPcDistrictName("PC Wise");
			pcdisListArray.add(0, mPcListSetGet);

			mPcListSetGet = new PCListSetGet();
			mPcListSetGet.setPcDistrictID("0");
			mPcListSetGet.setPcDistrictName("Select All");
			pcdisListArray.add(1, mPcListSetGet);
		
		this.pcdistList = pcdisListArray;
		ArrayList<String> mdistListName = new ArrayList<String>();
		for (int i = 0; i < this.pcdistList.size(); i++) {
			mdistListName.add(this.pcdistList.get(i)
					.getPcDistrictName());
		}
		ArrayaAdapter adapter = new ArrayaAdapter(this,
				android.R.layout.simple_spinner_item, this.pcdistList,
				mdistListName, 0);
		this.mBargraphSpinnerPc.setAdapter(adapter);
		// Position 1 is "Select All" with id "0". Since district_id is also "0" at this point, the
		// request it leads to is the all-districts report.
		this.mBargraphSpinnerPc.setSelection(1);
		this.mBargraphSpinnerPc
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int positionP, long id) {
						// The header row clears the PC id without a request.
						if (positionP == 0) {
							pc_districtid = "0";
						} else {

							if (mPager != null) {
								findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.GONE);
								mPager.removeAllViews();
							}
							txt_hint_acwise.setVisibility(View.VISIBLE);
							mBargraphSpinnerAc.setVisibility(View.VISIBLE);
							mBargraphSpinnerAc.setSelection(setSpinnerItemIndexAccordingCurrentTime());
							pc_districtid = pcdistList.get(positionP).getPcDistrictID();
							// The district spinner goes back to its header row, whose listener
							// only sets district_id to "0". Both spinners therefore never hold a
							// selection at the same time.
							mBargraphSpinnerDistrict.setSelection(0);
							district_id = "0";
							Spinnertype = "PC";

							callWebservices();

						}
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
	}

	/**
	 * When the page changes, the legend is rebuilt from the new page's GraphView: names from its
	 * tag, plus its values and colours. Errors are printed and ignored. previousScreen is updated
	 * in every case, so a repeated switch to the same page does nothing.
	 */
	@Override
	public void onScreenSwitched(int screen) {
		try {

			if (screen != this.previousScreen) {
				setAcNames((ArrayList<String>) ((GraphView) this.mPager.getChildAt(screen)).getTag(),((GraphView) this.mPager.getChildAt(screen)).values,((GraphView) this.mPager.getChildAt(screen)).mColorValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.previousScreen = screen;
	}

	/**
	 * Holds one entry's name, colour and percent as strings, each defaulting to empty.
	 */
	public class PollReportSetGet {
		private String Acname = "";
		private String Color = "";
		private String PollPercent = "";

		public String getAcname() {
			return this.Acname;
		}

		public void setAcname(String acname) {
			this.Acname = acname;
		}

		public String getColor() {
			return this.Color;
		}

		public void setColor(String color) {
			this.Color = color;
		}

		public String getPollPercent() {
			return this.PollPercent;
		}

		public void setPollPercent(String pollPercent) {
			this.PollPercent = pollPercent;
		}
	}

	/**
	 * A null report empties the pager. If the list is not on screen, it also marks the graph as
	 * empty and shows the no-record text. The list, when shown, keeps its state in both cases.
	 */
	public void setParseValuePollProgressReport(JSONObject reportObject) {
		JSONArray mReportJsonArray;
		if (reportObject == null) {
			if(!findViewById(R.id.bargraph_listview).isShown()){
				isGraphEmty = true;
				findViewById(R.id.bargraph_txt_no_recordtxt).setVisibility(View.VISIBLE);
				findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.GONE);
			}
			mPager.removeAllViews();
		} else {
			if(!findViewById(R.id.bargraph_listview).isShown()){
				findViewById(R.id.bargraph_txt_no_recordtxt).setVisibility(View.GONE);
				isGraphEmty = false;
				isGraphVisible = true;
				findViewById(R.id.bargraph_rltv_maincontainer).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.bargraph_txt_pollprogresstxt).setVisibility(View.VISIBLE);

			
			this.pollreportList = new ArrayList<PollReportSetGet>();
			// The key is found by searching the whole JSON text, in the order AC, PS, then
			// District, with PC as the fallback. A report whose text contains "ACwiseReport"
			// anywhere is therefore read as AC-wise.
			if (reportObject.toString().contains("ACwiseReport")) {
				mReportJsonArray = reportObject.optJSONArray("ACwiseReport");
			} else if (reportObject.toString().contains("PSwiseReport")) {
				mReportJsonArray = reportObject.optJSONArray("PSwiseReport");
			} else if (reportObject.toString().contains("DistrictwiseReport")) {
				mReportJsonArray = reportObject.optJSONArray("DistrictwiseReport");
			}else {
				mReportJsonArray = reportObject.optJSONArray("PCwiseReport");
			}
			
			
			
				// An empty or missing array adds no pages, so the pager keeps whatever it showed
				// before.
				if (mReportJsonArray != null) {

					JSONObject nJsonObject;
					ArrayList<Float> mValue = null;
					ArrayList<String> mNames = null;
					ArrayList<String> mColor = null;
					mPager.removeAllViews();
					// Each pass of the inner loop builds one page of up to 7 bars; i advances only there
					for (int i = 0; i < mReportJsonArray.length();) {

						// Trace for 16 entries: the first two passes fill pages of 7 bars, leaving
						// i at 14. The third pass reaches i = 15 at j = 1, adds a 2-bar page,
						// shows the first page's legend, and returns.
						for (int j = 0; j < 7; j++) {

							if (j == 0) {
								mValue = new ArrayList<Float>();
								mNames = new ArrayList<String>();
								mColor = new ArrayList<String>();
							}
							nJsonObject = mReportJsonArray.optJSONObject(i);
							// Each PollPercent must parse as a float. A missing value becomes "",
							// which Float.parseFloat rejects with an exception that is not caught
							// in this method.
							mValue.add(Float.parseFloat(nJsonObject.optString("PollPercent", "")));
							mColor.add(nJsonObject.optString("Color"));
							mNames.add(nJsonObject.optString("Acname", ""));
							if ((j == 6) || (i == mReportJsonArray.length() - 1)) {
								this.mPager.setVisibility(View.VISIBLE);
								GraphView mGraphView = new GraphView(BarGraph.this, mValue, true,mColor);
								this.mPager.addView(mGraphView);
								mGraphView.setTag(mNames);
								if (i == mReportJsonArray.length() - 1) {
									try {
										setAcNames((ArrayList<String>) ((GraphView) this.mPager.getChildAt(0)).getTag(),((GraphView) this.mPager.getChildAt(0)).values,((GraphView) this.mPager.getChildAt(0)).mColorValues);
										this.mPager.setCurrentScreen(0, false);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return;
								}
							}
							i++;
						}
						// After a full page, i points to the next unread entry. This check passes
						// only when exactly one entry remains; that entry's own page later repeats
						// the legend setup and returns.
						if (i == mReportJsonArray.length() - 1) {
							try {
								setAcNames((ArrayList<String>) ((GraphView) this.mPager.getChildAt(0)).getTag(),((GraphView) this.mPager.getChildAt(0)).values,((GraphView) this.mPager.getChildAt(0)).mColorValues);
								this.mPager.setCurrentScreen(0, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			
		}
	}

	/**
	 * Clears all seven bar labels and hides all seven legend rows, then fills one slot for each
	 * name. Names beyond the seventh are ignored. The bar label shows the text before the first
	 * "-" while the legend row shows the full name, e.g. "12-North" gives "12". Each colour must
	 * be a string that Color.parseColor accepts, or it throws.
	 */
	private void setAcNames(ArrayList<String> mNames,
			ArrayList<Float> values, ArrayList<String> mColorValues) {
		((TextView) findViewById(R.id.election_graphlevel2)).setText("");
		((TextView) findViewById(R.id.election_graphlevel4)).setText("");
		((TextView) findViewById(R.id.election_graphlevel6)).setText("");
		((TextView) findViewById(R.id.election_graphlevel1)).setText("");
		((TextView) findViewById(R.id.election_graphlevel3)).setText("");
		((TextView) findViewById(R.id.election_graphlevel5)).setText("");
		((TextView) findViewById(R.id.election_graphlevel7)).setText("");

		findViewById(R.id.bargraph_lnr_hintone).setVisibility(View.GONE);
		findViewById(R.id.bargraph_lnr_hinttwo).setVisibility(View.GONE);
		findViewById(R.id.bargraph_lnr_hintthree).setVisibility(View.GONE);
		findViewById(R.id.bargraph_lnr_hintfour).setVisibility(View.GONE);
		findViewById(R.id.bargraph_lnr_hintfive).setVisibility(View.GONE);
		findViewById(R.id.bargraph_lnr_hintsix).setVisibility(View.GONE);
		findViewById(R.id.bargraph_lnr_hintseven).setVisibility(View.GONE);
		
		for (int i = 0; i < mNames.size(); i++) {
			if (i == 0) {
				findViewById(R.id.bargraph_lnr_hintone).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel1)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt1)).setText(mNames.get(i));
				findViewById(R.id.elsection_img1).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			} else if (i == 1) {
				findViewById(R.id.bargraph_lnr_hinttwo).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel2)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt2)).setText(mNames.get(i));
				findViewById(R.id.elsection_img2).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			} else if (i == 2) {
				findViewById(R.id.bargraph_lnr_hintthree).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel3)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt3)).setText(mNames.get(i));
				findViewById(R.id.elsection_img3).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			} else if (i == 3) {
				findViewById(R.id.bargraph_lnr_hintfour).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel4)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt4)).setText(mNames.get(i));
				findViewById(R.id.elsection_img4).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			} else if (i == 4) {
				findViewById(R.id.bargraph_lnr_hintfive).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel5)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt5)).setText(mNames.get(i));
				findViewById(R.id.elsection_img5).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			} else if (i == 5) {
				findViewById(R.id.bargraph_lnr_hintsix).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel6)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt6)).setText(mNames.get(i));
				findViewById(R.id.elsection_img6).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			} else if (i == 6) {
				findViewById(R.id.bargraph_lnr_hintseven).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.election_graphlevel7)).setText(mNames.get(i).split("-")[0]);
				((TextView) findViewById(R.id.elsection_txt7)).setText(mNames.get(i));
				findViewById(R.id.elsection_img7).setBackgroundColor(Color
						.parseColor(mColorValues.get(i)));
			}
		}
	}

	/**
	 * The title is always updated. A null list keeps the rows already in the list view.
	 */
	public void setGraphItemValue(ArrayList<PollProgressReportGridSetGet> mArrayList, String typeName) {
		((TextView)findViewById(R.id.bargraph_districtname)).setText(typeName);
		if(mArrayList!=null){
			((ListView)findViewById(R.id.bargraph_listview)).setAdapter(new BarGraphListAdapter(this,mArrayList));
		}
	}
 
	/**
	 * true means loading: the refresh button is hidden and the progress bar shown in its place.
	 * false swaps them back.
	 */
	public void setRefreshVisiblity(boolean vistibility) {
		if (vistibility) {
			commontopbar_btn_refresh.setVisibility(View.GONE);
			loadingProgressBar.setVisibility(View.VISIBLE);
		} else {
			commontopbar_btn_refresh.setVisibility(View.VISIBLE);
			loadingProgressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Marks the request finished and brings back the refresh button even when no data came. This
	 * lets the timer and the refresh button request again. The header totals change only when data
	 * is present.
	 */
	public void setParseValue(VotingTrendsGetSet mVotingTrendsGetSet) {
		isLoadComplete = true;
		setRefreshVisiblity(false);
		if (mVotingTrendsGetSet != null) {
			setParseValueData(mVotingTrendsGetSet);
		}
	}

	/**
	 * Fills the header totals from the parsed result and prefixes the update time with a label
	 * line.
	 */
	private void setParseValueData(VotingTrendsGetSet mVotingTrendsGetSet) {
		((TextView) findViewById(R.id.graph_top_header_tv_total_percent_value)).setText(mVotingTrendsGetSet.getPollPercent());
		((TextView) findViewById(R.id.graph_top_header_tv_total_ps_value)).setText(mVotingTrendsGetSet.getTotal_PS());
		((TextView) findViewById(R.id.graph_top_header_tv_ps_reported_value)).setText(mVotingTrendsGetSet.getPSReported());
		((TextView) findViewById(R.id.graph_top_header_tv_total_electors_value)).setText(mVotingTrendsGetSet.getPSReportedElec());
		((TextView) findViewById(R.id.graph_top_header_tv_total_voters_value)).setText(mVotingTrendsGetSet.getVtr());
		((TextView) findViewById(R.id.graph_top_header_tv_last_update_time)).setText("Last Update Time \n"+ mVotingTrendsGetSet.getLastUpdateTime());
	}

	/**
	 * Parses AppData's current-time string as a number and compares it with the thresholds below,
	 * e.g. 14.05 is at least 13.16, so index 3, "1 PM". Values below 6.00, and strings that fail
	 * to parse, keep the default index 7, "VTR ".
	 */
	private int setSpinnerItemIndexAccordingCurrentTime() {
		int index = 7;
		try {
			String currentTime = AppData.getCurrentDateTimeString();
			if (Double.parseDouble(currentTime) >= 19.30) {
				index = 7;
			} else if (Double.parseDouble(currentTime) >= 18.16) {
				index = 6;
			} else if (Double.parseDouble(currentTime) >= 17.16) {
				index = 5;
			} else if (Double.parseDouble(currentTime) >= 15.16) {
				index = 4;
			} else if (Double.parseDouble(currentTime) >= 13.16) {
				index = 3;
			} else if (Double.parseDouble(currentTime) >= 11.16) {
				index = 2;
			} else if (Double.parseDouble(currentTime) >= 6.00) {
				index = 1;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return index;
	}

	@Override
	protected void onPause() {
		try {
			// Resetting the static timer to null lets onResume start a fresh one. Otherwise no
			// ticks run while the screen is in the background.
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels any report request still running before the activity goes away.
		if (getACwisePollProgressReport != null) {
			getACwisePollProgressReport.cancelTask();
			getACwisePollProgressReport = null;
		}
		if (getAllDistrictGraphReport != null) {
			getAllDistrictGraphReport.cancelTask();
			getAllDistrictGraphReport = null;
		}
		super.onDestroy();
	}
}

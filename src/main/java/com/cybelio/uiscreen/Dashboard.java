/*
 * Shows an election dashboard whose content depends on the day stored in Prefs and on the user
 * type: CEO, District or RO. CEO users narrow it by district or PC, then by AC, using top-bar
 * spinners. District and RO users are fixed to their own user ID and can only pick an AC. Each
 * pick, the refresh button and a 30-second timer call one of the Get* parse classes with the
 * current district, PC and AC ids, and the public setParseValue* and create*List methods put
 * counts and lists on screen. A tapped count becomes a "Key : count" tag, which
 * startDetailsActivity turns into an Intent for a details screen. The string ids use "0" to mean
 * no filter.
 */
package com.cybelio.uiscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivia.R;
import com.cybelio.others.AppData;
import com.cybelio.others.Prefs;
import com.cybelio.parse.ACListSetGet;
import com.cybelio.parse.DistrictListSetGet;
import com.cybelio.parse.GetACList;
import com.cybelio.parse.GetDistrictList;
import com.cybelio.parse.GetPCList;
import com.cybelio.parse.GetPollDayDashboard;
import com.cybelio.parse.GetPollDayNineDashboard;
import com.cybelio.parse.GetPollDayOne;
import com.cybelio.parse.GetWelcomeDetails;
import com.cybelio.parse.PCListSetGet;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends CommonActivity {

	/**
	 * Each registration tile shows its label in two parts: the text before "out of" in the first
	 * view, and "out of …" in its *_second view.
	 */
	TextView registration_type_ro, registration_type_ro_second,
			registration_type_so, registration_type_so_second,
			registration_type_aro, registration_type_aro_second;
	/**
	 * Tiles for the SO, RO and ARO entries; each tile's tag holds its raw label, and the part
	 * after ": " is later used as its count.
	 */
	RelativeLayout rltv_ro, rltv_so, rltv_aro;
	private Spinner mTopbarSpinnerDistrict;
	private Spinner mTopbarSpinnerPc;
	private Spinner mTopbarSpinnerAc;
	/**
	 * PC entries behind the PC spinner, with the inserted "Select All" entry (id "0") at index 0,
	 * so a spinner position indexes this list directly.
	 */
	private ArrayList<PCListSetGet> pcdistList;
	LinearLayout lnr_main_contain;
	/**
	 * Static, so every instance of this activity shares one Timer; onPause cancels it and clears
	 * the field, and onResume schedules a new one only when the field is null.
	 */
	private static Timer timer = null;
	private Prefs mPrefs;
	/**
	 * District entries with "Select All" at index 0; stays null until createDistList runs.
	 */
	private ArrayList<DistrictListSetGet> distList;
	/**
	 * AC entries for the current district or PC, again with "Select All" (id "0") at index 0.
	 */
	private ArrayList<ACListSetGet> acdistList;
	/**
	 * "0" means no filter. After any spinner pick at most one of the two is non-"0", because
	 * picking a district resets pc_districtid and picking a PC resets district_id. District and RO
	 * users get their own user ID here at the end of onCreate.
	 */
	String district_id = "0", pc_districtid = "0";
	/**
	 * Copies of the filters taken when an AC is picked, all reset to "0" by "Select All" in the
	 * district or PC spinner. ac_distid_bundle is also the live AC filter sent with every reload
	 * and passed to the details and graph screens.
	 */
	String district_id_bundle = "0", pc_dist_id_bundle = "0",
			ac_distid_bundle = "0";
	/**
	 * Readable names of the chosen district or PC and of the AC; startDetailsActivity formats them
	 * into the "Name" extra.
	 */
	String ACName = "", Name = "";
	ImageButton imgbtn_refresh;
	/**
	 * Captions shown beside the district, PC and AC spinners; they are made visible and hidden
	 * together with their spinners.
	 */
	TextView txt_hint_distrctwise, txt_hint_pcwise, txt_hint_acwise;
	/**
	 * Last total sector count received; the total-sector line is written only when this is
	 * non-empty.
	 */
	String total_sector = "";

	// Periodic refresh of the poll day dashboard, triggered by ServiceTask
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The Handler is created with the activity on the main thread, so the ServiceTask tick
		// arrives here on that thread rather than on the Timer thread.
		@Override
		public void handleMessage(Message msg) {
			try {
				// An automatic refresh happens only on the mock-poll/poll-commencement day, when
				// district_id or pc_districtid is not "0". It reloads that day's dashboard.
				if ((!district_id.equals("0") || !pc_districtid.equals("0"))
						&& new Prefs(Dashboard.this).getDay().equals("Mock Poll & Poll Commencement")) {
					// When offline on that day, each tick shows the toast again, which means once
					// every 30 seconds.
					if (AppData.isOnline(Dashboard.this)) {
						new GetPollDayDashboard().parse(Dashboard.this,
								new Prefs(Dashboard.this).getUserName(),
								new Prefs(Dashboard.this).getUserTypeID(),
								district_id, pc_districtid, ac_distid_bundle);
					} else {
						AppData.showToast(Dashboard.this,
								"No Internet connection available");
					}
				}
			} catch (Exception e) {

				// Catching here keeps a failure in one tick from escaping handleMessage on the
				// main thread, so later ticks still run.
				e.printStackTrace();
			}
		};
	};

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled java.util.Timer cannot take new tasks, so the field is cleared as well as
		// cancelled; that tells onResume to build a fresh one and stops ticks while the screen is
		// not visible.
		try {
			if (timer != null)
				timer.cancel();
			timer = null;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field is null on first start and after each onPause, so each resume schedules one
		// new Timer.
		if (timer == null) {
			startTimer();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.dashboard);
		mPrefs = new Prefs(this);

		// init must run before visibilitySet and before the listeners below, because both use the
		// views it binds.
		init();
		// RO and District users get their spinners set up at once. CEO users get visibilitySet
		// later, from createDistList, once a district list has been passed in.
		if (new Prefs(Dashboard.this).getUserTypeID().equals("RO")
				|| new Prefs(Dashboard.this).getUserTypeID().equals("District")) {
			visibilitySet();
		}
		if (new Prefs(Dashboard.this).getUserTypeID().equals("CEO")) {
			// Only CEO users request the district and PC lists. district_id is still "0" here,
			// because it is assigned only at the end of onCreate and only for District users, so
			// the PC list is requested with "0".
			if (AppData.isOnline(this)) {
				new GetDistrictList().parse(this);
				new GetPCList().parse(Dashboard.this, district_id);
			} else {
				AppData.showToast(Dashboard.this,
						"No Internet connection available");
			}
		}

		rltv_ro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The RO tile's tag and this check both use entry 1 of value_aroso, which is how
				// setParseValueForPollDayTwo assigns entries to this tile. For an entry such as
				// "Label: 5", split(": ")[1] gives "5"; a count of "0" shows a toast instead of
				// opening details.
				if (!value_aroso.get(1).split(": ")[1].equalsIgnoreCase("0"))
					startDetailsActivity(v);
				else
					Toast.makeText(Dashboard.this, "No record found",
							Toast.LENGTH_SHORT).show();

			}

		});

		rltv_so.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The SO tile reads entry 0 and the ARO tile below reads entry 2. Each tile is
				// made visible only when its entry exists.
				if (!value_aroso.get(0).split(": ")[1].equalsIgnoreCase("0"))
					startDetailsActivity(v);
				else
					Toast.makeText(Dashboard.this, "No record found",
							Toast.LENGTH_SHORT).show();
			}

		});

		rltv_aro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!value_aroso.get(2).split(": ")[1].equalsIgnoreCase("0"))
					startDetailsActivity(v);
				else
					Toast.makeText(Dashboard.this, "No record found",
							Toast.LENGTH_SHORT).show();
			}

		});

		imgbtn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With an AC chosen, refresh reloads the current day's dashboard for district, PC
				// and AC. Otherwise it reloads the AC list for the PC or district kept in the
				// bundle ids, or, when neither is set, reloads the dashboard for the live district
				// and PC ids.
				if (!ac_distid_bundle.equals("0")) {
					if (AppData.isOnline(Dashboard.this)) {
						// The day string from Prefs picks which loader runs; a day that matches
						// none of the four values leads to no request.
						if (new Prefs(Dashboard.this).getDay().equals(
								"Sector Officer's Registration")) {

							new GetWelcomeDetails().parse(Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						} else if (new Prefs(Dashboard.this).getDay().equals(
								"Polling Officer's Registration")) {

							new GetPollDayOne().parse(Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						} else if (new Prefs(Dashboard.this).getDay().equals(
								"Mock Poll & Poll Commencement")) {

							new GetPollDayDashboard().parse(Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						} else if (new Prefs(Dashboard.this).getDay().equals(
								"Poll Completion & Safe Arrival at RC")) {

							new GetPollDayNineDashboard().parse(
									Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						}

					} else {
						AppData.showToast(Dashboard.this,
								"No Internet connection available");
					}
				} else {

					// The bundle ids can be non-"0" here only after an AC was picked and the AC
					// spinner was then set back to "Select All", which clears ac_distid_bundle but
					// keeps these. Example: district 12, AC 5, then AC "Select All" leaves
					// district_id_bundle "12" and AC "0", so refresh reloads the AC list for
					// district 12.
					if (!pc_dist_id_bundle.equals("0")) {
						new GetACList().parse(
								Dashboard.this,
								new Prefs(Dashboard.this).getUserTypeID(), "0",
								pc_districtid);
					} else if (!district_id_bundle.equals("0")) {
						new GetACList().parse(
								Dashboard.this,
								new Prefs(Dashboard.this).getUserTypeID(),
								district_id, "0");
					} else if (pc_dist_id_bundle.equals("0")
							&& district_id_bundle.equals("0")) {
						// Nothing has been narrowed to an AC, so the current day's dashboard is
						// reloaded with the live ids and AC "0".
						if (new Prefs(Dashboard.this).getDay().equals(
								"Sector Officer's Registration")) {

							new GetWelcomeDetails().parse(Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						} else if (new Prefs(Dashboard.this).getDay().equals(
								"Polling Officer's Registration")) {

							new GetPollDayOne().parse(Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						} else if (new Prefs(Dashboard.this).getDay().equals(
								"Mock Poll & Poll Commencement")) {

							new GetPollDayDashboard().parse(Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						} else if (new Prefs(Dashboard.this).getDay().equals(
								"Poll Completion & Safe Arrival at RC")) {

							new GetPollDayNineDashboard().parse(
									Dashboard.this,
									new Prefs(Dashboard.this).getUserName(),
									new Prefs(Dashboard.this).getUserTypeID(),
									district_id, pc_districtid,
									ac_distid_bundle);
						}
					}

				}
			}
		});
		// These are assigned after visibilitySet, which reads the user ID from Prefs itself. From
		// here on the spinner listeners, refresh and timer use these ids, and for District and RO
		// users this also meets the timer's id condition on the mock-poll day.
		if (mPrefs.getUserTypeID().equalsIgnoreCase("District")) {
			district_id = mPrefs.getUserID();
		} else if (mPrefs.getUserTypeID().equalsIgnoreCase("RO")) {
			pc_districtid = mPrefs.getUserID();
		}
	}

	private void startTimer() {
		// Any Timer still held is cancelled and purged before being replaced, so two refresh
		// schedules do not run together.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = new Timer();
		// The first tick comes 30 s after start, and later ticks follow every 30 s.
		timer.scheduleAtFixedRate(new ServiceTask(), 30000, 30000);
	}

	/**
	 * Routes a tapped view to a details screen using its tag text, which callers set to "Key :
	 * count" or to a button's own label. The count is the part after ": ", so
	 * "GetPollStartedDetails : 7" gives "7".
	 */
	protected void startDetailsActivity(View v) {
		Intent intn = null;
		Bundle bndl = new Bundle();

		String count = "";
		try {

			// Tags such as "VTRReportDetails : " have nothing after ": ". split then returns one
			// element, because Java drops trailing empty strings, so the index throws, the catch
			// absorbs it and count stays "".
			count = v.getTag().toString().split(": ")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These are case-sensitive substring tests taken in order, so a tag containing "ARO", "SO"
		// or "RO" anywhere goes to the ARO, SO or RO screen before the later keys are checked.
		// "ARO" comes first because it also contains "RO", and new tag keys must avoid all three
		// substrings.
		if (v.getTag().toString().contains("ARO")) {
			intn = new Intent(this, ARODetails.class);
		} else if (v.getTag().toString().contains("SO")) {
			intn = new Intent(this, SoDetails.class);
		} else if (v.getTag().toString().contains("RO")) {
			intn = new Intent(this, RoDetails.class);
		} else if (v.getTag().toString()
				.contains("GetPollDay1DetailsPSRegistered")) {
			// The four poll-day-one keys all open RegisterPODetails and differ only in the
			// GetPollDay1Details extra.
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details",
					"GetPollDay1DetailsPSRegistered");
		} else if (v.getTag().toString()
				.contains("GetPollDay1DetailsPSUnRegistered")) {
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details",
					"GetPollDay1DetailsPSUnRegistered");
		} else if (v.getTag().toString()
				.contains("GetPollDay1DetailsSafelyReached")) {
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details",
					"GetPollDay1DetailsSafelyReached");
		} else if (v.getTag().toString()
				.contains("GetPollDay1DetailsNotReached")) {
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details",
					"GetPollDay1DetailsNotReached");
		} else if (v.getTag().toString()
				.contains("GetMockPollNotConductedDetails")) {
			// The mock-poll and poll keys all open MockPollDetails, told apart by the
			// GetPollDayDetails extra.
			intn = new Intent(this, MockPollDetails.class);
			bndl.putString("GetPollDayDetails", "GetMockPollNotConductedDetails");
		} else if (v.getTag().toString()
				.contains("GetMockPollConductedDetails")) {
			intn = new Intent(this, MockPollDetails.class);
			bndl.putString("GetPollDayDetails", "GetMockPollConductedDetails");
		} else if (v.getTag().toString().contains("GetPollStartedDetails")) {
			intn = new Intent(this, MockPollDetails.class);
			bndl.putString("GetPollDayDetails", "GetPollStartedDetails");
		} else if (v.getTag().toString().contains("GetPollFinishedDetails")) {
			intn = new Intent(this, MockPollDetails.class);
			bndl.putString("GetPollDayDetails", "GetPollFinishedDetails");
		} else if (v.getTag().toString().contains("GetPollNotStartedDetails")) {
			intn = new Intent(this, MockPollDetails.class);
			bndl.putString("GetPollDayDetails", "GetPollNotStartedDetails");
		} else if (v.getTag().toString().contains("GetProblemReportDetails")) {
			// Two poll-day-nine keys open DashboardPolldayNine. The VTR unreported and RC keys
			// below go to RegisterPODetails under the GetPollDay1Details extra instead.
			intn = new Intent(this, DashboardPolldayNine.class);
			bndl.putString("GetPollDayNineDetails", "GetProblemReportDetails");
		} else if (v.getTag().toString().contains("VTRReportDetails")) {
			intn = new Intent(this, DashboardPolldayNine.class);
			bndl.putString("GetPollDayNineDetails", "VTRReportDetails");
		} else if (v.getTag().toString().contains("VTRUnReportedDetails")) {
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details", "VTRUnReportedDetails");
		} else if (v.getTag().toString()
				.contains("GetDetailsSafelyReachedRC")) {
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details", "GetDetailsSafelyReachedRC");
		} else if (v.getTag().toString()
				.contains("GetNotReachedRC")) {
			intn = new Intent(this, RegisterPODetails.class);
			bndl.putString("GetPollDay1Details", "GetNotReachedRC");
		}
		// Builds the filter caption. Name "X" with ACName "Y" gives "<X> <Y>", Name alone gives
		// "<X> <All AC>", ACName alone gives "<Y>", and neither gives "<All AC>".
		if (Name.length() > 0) {
			if (ACName.length() > 0)
				bndl.putString("Name", "<" + Name + "> <" + ACName + ">");
			else
				bndl.putString("Name", "<" + Name + "> <All AC>");
		} else {
			if (ACName.length() > 0)
				bndl.putString("Name", "<" + ACName + ">");
			else
				bndl.putString("Name", "<All AC>");
		}

		// The details screen gets the live district and PC ids, not the *_bundle copies, together
		// with the current AC id.
		bndl.putString("Count", count);
		bndl.putString("districtid_bundle", district_id);
		bndl.putString("pcdistid_bundle", pc_districtid);
		bndl.putString("acdistid_bundle", ac_distid_bundle);
		intn.putExtras(bndl);
		startActivity(intn);
	}

	/**
	 * CEO users get the district and PC spinners with captions on each of the four listed days. RO
	 * and District users get the AC spinner only on the mock-poll and poll-completion days.
	 * District and RO users then have their AC list requested.
	 */
	private void visibilitySet() {

		// Spinner and hint visibility per day and user type
		if (new Prefs(Dashboard.this).getDay().equals(
				"Sector Officer's Registration")) {
			if (new Prefs(Dashboard.this).getUserTypeID().equals("CEO")) {
				mTopbarSpinnerDistrict.setVisibility(View.VISIBLE);
				mTopbarSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			} else if (new Prefs(Dashboard.this).getUserTypeID().equals("RO")) {
			} else if (new Prefs(Dashboard.this).getUserTypeID().equals(
					"District")) {
			}

		} else if (new Prefs(Dashboard.this).getDay().equals(
				"Polling Officer's Registration")) {
			// On the three days other than sector officer registration, the registration tile
			// container is hidden; those days fill the panels that setParseValuePollDayOne and the
			// poll-day dashboard methods show.
			LinearLayout linear = (LinearLayout) findViewById(R.id.dashboard_lnr_container);
			linear.setVisibility(View.GONE);
			if (new Prefs(Dashboard.this).getUserTypeID().equals("CEO")) {
				mTopbarSpinnerDistrict.setVisibility(View.VISIBLE);
				mTopbarSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			} else if (new Prefs(Dashboard.this).getUserTypeID().equals("RO")) {
			} else if (new Prefs(Dashboard.this).getUserTypeID().equals(
					"District")) {
			}
		} else if (new Prefs(Dashboard.this).getDay().equals(
				"Mock Poll & Poll Commencement")) {
			LinearLayout linear = (LinearLayout) findViewById(R.id.dashboard_lnr_container);
			linear.setVisibility(View.GONE);
			if (new Prefs(Dashboard.this).getUserTypeID().equals("CEO")) {
				mTopbarSpinnerDistrict.setVisibility(View.VISIBLE);
				mTopbarSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			} else if (new Prefs(Dashboard.this).getUserTypeID().equals("RO")
					|| new Prefs(Dashboard.this).getUserTypeID().equals(
							"District")) {

				mTopbarSpinnerAc.setVisibility(View.VISIBLE);
				txt_hint_acwise.setVisibility(View.VISIBLE);
			}
		} else if (new Prefs(Dashboard.this).getDay().equals(
				"Poll Completion & Safe Arrival at RC")) {
			LinearLayout linear = (LinearLayout) findViewById(R.id.dashboard_lnr_container);
			linear.setVisibility(View.GONE);
			if (new Prefs(Dashboard.this).getUserTypeID().equals("CEO")) {
				mTopbarSpinnerDistrict.setVisibility(View.VISIBLE);
				mTopbarSpinnerPc.setVisibility(View.VISIBLE);
				txt_hint_distrctwise.setVisibility(View.VISIBLE);
				txt_hint_pcwise.setVisibility(View.VISIBLE);
			} else if (new Prefs(Dashboard.this).getUserTypeID().equals("RO")
					|| new Prefs(Dashboard.this).getUserTypeID().equals(
							"District")) {

				mTopbarSpinnerAc.setVisibility(View.VISIBLE);
				txt_hint_acwise.setVisibility(View.VISIBLE);
			}
		}

		// District users request ACs with their user ID as the district id, and RO users with it
		// as the PC id, the other slot being "0". These are the same ids onCreate later stores in
		// district_id or pc_districtid.
		if (new Prefs(Dashboard.this).getUserTypeID().equals("District"))
			new GetACList().parse(Dashboard.this,
					new Prefs(Dashboard.this).getUserTypeID(),
					mPrefs.getUserID(), "0");
		else if (new Prefs(Dashboard.this).getUserTypeID().equals("RO"))
			new GetACList().parse(Dashboard.this,
					new Prefs(Dashboard.this).getUserTypeID(), "0",
					mPrefs.getUserID());
	}

	/**
	 * Binds the layout's views to fields and must run before anything reads them. lnr_main_contain
	 * is the same container that visibilitySet hides.
	 */
	private void init() {
		rltv_ro = (RelativeLayout) findViewById(R.id.dashboard_rltv_ro);
		rltv_so = (RelativeLayout) findViewById(R.id.dashboard_rltv_so);
		rltv_aro = (RelativeLayout) findViewById(R.id.dashboard_rltv_aro);

		lnr_main_contain = (LinearLayout) findViewById(R.id.dashboard_lnr_container);

		registration_type_ro = (TextView) findViewById(R.id.dashboard_txt_registration_type_ro);
		registration_type_ro_second = (TextView) findViewById(R.id.dashboard_txt_registration_type_ro_second);

		registration_type_so = (TextView) findViewById(R.id.dashboard_txt_registration_type_so);
		registration_type_so_second = (TextView) findViewById(R.id.dashboard_txt_registration_type_so_second);

		registration_type_aro = (TextView) findViewById(R.id.dashboard_txt_registration_type_aroo);
		registration_type_aro_second = (TextView) findViewById(R.id.dashboard_txt_registration_type_aroo_second);

		mTopbarSpinnerDistrict = (Spinner) findViewById(R.id.topbar_spnr_district);
		mTopbarSpinnerPc = (Spinner) findViewById(R.id.topbar_spnr_pc);
		mTopbarSpinnerAc = (Spinner) findViewById(R.id.topbar_spnr_ac);

		imgbtn_refresh = (ImageButton) findViewById(R.id.commontopbar_btn_refresh);

		txt_hint_distrctwise = (TextView) findViewById(R.id.dashboard_txt_spnr_dstrct);
		txt_hint_pcwise = (TextView) findViewById(R.id.dashboard_txt_spnr_pc);
		txt_hint_acwise = (TextView) findViewById(R.id.dashboard_txt_spnr_ac);

	}

	/**
	 * Registration entries from the last setParseValue call, indexed 0 = SO, 1 = RO and 2 = ARO.
	 * The tile click handlers read counts from it, and it is null until the first call.
	 */
	ArrayList<String> value_aroso;

	/**
	 * Only totalSector and type_array are used; first, second and welcome_note are accepted but
	 * not read. total_sector is set before delegating because the tile layout writes it.
	 */
	public void setParseValue(String first, String second,
			ArrayList<String> type_array, String welcome_note,
			String totalSector) {

		total_sector = totalSector;

		setParseValueForPollDayTwo(type_array);
	}

	private void setParseValueForPollDayTwo(ArrayList<String> type_array) {

		// The number of entries decides the tiles: 1 shows SO, 2 adds RO and 3 adds ARO. Any other
		// size changes no tile, but the list is still stored in value_aroso.
		if (type_array.size() == 1) {
			rltv_so.setVisibility(View.VISIBLE);

			rltv_so.setTag(type_array.get(0));

			// Example: "5_out_of_10" becomes "5 out of 10"; the first view gets "5" and the second
			// gets "out of" plus the rest, "out of 10". A label without "out of" goes whole into
			// the first view.
			if (type_array.get(0).contains("out of")) {

				registration_type_so.setText(type_array.get(0)
						.replace("_", " ").split(" out of ")[0]);
				registration_type_so_second.setText("out of"
						+ type_array.get(0).replace("_", " ")
								.split("out of")[1]);
			} else
				registration_type_so.setText(type_array.get(0)
						.replace("_", " "));

			// The line is written only when a total was received, so an empty totalSector leaves
			// the earlier text in place.
			if (!total_sector.equals("")) {

				((TextView) findViewById(R.id.dashboard_txt_totalsector))
						.setText("Total No. of Sector : " + total_sector);
			}

		} else if (type_array.size() == 2) {
			rltv_ro.setVisibility(View.VISIBLE);
			rltv_so.setVisibility(View.VISIBLE);

			rltv_so.setTag(type_array.get(0));

			rltv_ro.setTag(type_array.get(1));

			if (type_array.get(0).contains("out of")) {

				registration_type_so.setText(type_array.get(0)
						.replace("_", " ").split(" out of ")[0]);
				registration_type_so_second.setText("out of"
						+ type_array.get(0).replace("_", " ")
								.split("out of")[1]);
			} else
				registration_type_so.setText(type_array.get(0)
						.replace("_", " "));

			if (type_array.get(1).contains(" out of ")) {

				registration_type_ro.setText(type_array.get(1)
						.replace("_", " ").split("out of")[0]);
				registration_type_ro_second.setText("out of"
						+ type_array.get(1).replace("_", " ")
								.split("out of")[1]);
			} else
				registration_type_ro.setText(type_array.get(1)
						.replace("_", " "));

			if (!total_sector.equals("")) {

				((TextView) findViewById(R.id.dashboard_txt_totalsector))
						.setText("Total No. of Sector : " + total_sector);
			}

		} else if (type_array.size() == 3) {
			rltv_ro.setVisibility(View.VISIBLE);
			rltv_so.setVisibility(View.VISIBLE);
			rltv_aro.setVisibility(View.VISIBLE);

			rltv_so.setTag(type_array.get(0));

			rltv_ro.setTag(type_array.get(1));

			rltv_aro.setTag(type_array.get(2));

			if (type_array.get(0).contains("out of")) {

				registration_type_so.setText(type_array.get(0)
						.replace("_", " ").split(" out of ")[0]);
				registration_type_so_second.setText("out of"
						+ type_array.get(0).replace("_", " ")
								.split("out of")[1]);
			} else
				registration_type_so.setText(type_array.get(0)
						.replace("_", " "));

			if (type_array.get(1).contains(" out of ")) {

				registration_type_ro.setText(type_array.get(1)
						.replace("_", " ").split("out of")[0]);
				registration_type_ro_second.setText("out of"
						+ type_array.get(1).replace("_", " ")
								.split("out of")[1]);
			} else
				registration_type_ro.setText(type_array.get(1)
						.replace("_", " "));

			if (type_array.get(2).contains("out of")) {
				registration_type_aro.setText(type_array.get(2)
						.replace("_", " ").split("out of")[0]);
				registration_type_aro_second.setText("out of"
						+ type_array.get(2).replace("_", " ")
								.split("out of")[1]);
			} else
				registration_type_aro.setText(type_array.get(2)
						.replace("_", " "));

			if (!total_sector.equals("")) {

				((TextView) findViewById(R.id.dashboard_txt_totalsector))
						.setText("Total No. of Sector : " + total_sector);
			}
		}
		// Stored after the tags are set, so the click handlers read the same list whose entries
		// are on the tiles.
		value_aroso = type_array;

	}

	/**
	 * Inserts "Select All" with id "0" at index 0 of the passed list itself, so the caller's list
	 * changes too. It then fills the PC spinner with the names in the same order, so a spinner
	 * position indexes pcdistList.
	 */
	public void createPCList(ArrayList<PCListSetGet> pcdisListArray) {

		PCListSetGet mPcListSetGet = new PCListSetGet();
		mPcListSetGet.setPcDistrictID("0");
		mPcListSetGet.setPcDistrictName("Select All");
		pcdisListArray.add(0, mPcListSetGet);
		pcdistList = pcdisListArray;
		ArrayList<String> mdistListName = new ArrayList<String>();
		for (int i = 0; i < pcdistList.size(); i++) {
			mdistListName.add(pcdistList.get(i).getPcDistrictName());
		}
		ArrayAdapter<String> adapter = new ArrayaAdapter(this,
				android.R.layout.simple_spinner_item, pcdistList, mdistListName,
				0);
		mTopbarSpinnerPc.setAdapter(adapter);
		mTopbarSpinnerPc
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// "Select All" reloads the current day's dashboard with all three ids "0"
						// and resets the bundle ids, so refresh no longer targets an old AC list.
						// The AC spinner is hidden only when no district is selected either.
						if (position == 0) {
							if (district_id.equals("0")) {
								txt_hint_acwise.setVisibility(View.GONE);
								mTopbarSpinnerAc.setVisibility(View.GONE);
							}
							if (AppData.isOnline(Dashboard.this)) {
								if (new Prefs(Dashboard.this).getDay().equals(
										"Sector Officer's Registration")) {

									new GetWelcomeDetails().parse(
											Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(), "0", "0",
											"0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Polling Officer's Registration")) {

									new GetPollDayOne().parse(
											Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(), "0", "0",
											"0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Mock Poll & Poll Commencement")) {

									new GetPollDayDashboard().parse(Dashboard.this, new Prefs(
											Dashboard.this).getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(), "0", "0",
											"0");
								} else if (new Prefs(Dashboard.this).getDay().equals("Poll Completion & Safe Arrival at RC")) {

									new GetPollDayNineDashboard().parse(Dashboard.this,
													new Prefs(Dashboard.this)
															.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													"0", "0", "0");
								}
							} else {
								AppData.showToast(Dashboard.this,
										"No Internet connection available");
							}

							district_id_bundle = "0";
							pc_dist_id_bundle = "0";
							ac_distid_bundle = "0";

						} else {
							// Picking a PC loads its ACs and clears the district filter. If the
							// district spinner was on another entry, setSelection(0) makes it
							// report position 0 and run its "Select All" branch, reload included;
							// pc_districtid is already set, so that branch leaves the AC spinner
							// visible.
							pc_districtid = pcdistList.get(position)
									.getPcDistrictID();
							new GetACList().parse(
									Dashboard.this,
									new Prefs(Dashboard.this).getUserTypeID(),
									"0",
									pcdistList.get(position).getPcDistrictID());
							mTopbarSpinnerDistrict.setSelection(0);
							district_id = "0";
							// The spinner's current position equals position here, so this is the
							// picked PC's name.
							Name = pcdistList.get(
									mTopbarSpinnerPc.getSelectedItemPosition())
									.getPcDistrictName();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

	}

	/**
	 * Runs visibilitySet first, which for CEO users shows the district and PC spinners. Then, as
	 * createPCList does, it inserts "Select All" (id "0") at index 0 of the passed list and fills
	 * the district spinner.
	 */
	public void createDistList(ArrayList<DistrictListSetGet> disListArray) {
		visibilitySet();

		DistrictListSetGet mDistrictListSetGet = new DistrictListSetGet();
		mDistrictListSetGet.setDistrictId("0");
		mDistrictListSetGet.setDistrictName("Select All");
		disListArray.add(0, mDistrictListSetGet);
		distList = disListArray;
		ArrayList<String> mdistListName = new ArrayList<String>();
		for (int i = 0; i < distList.size(); i++) {
			mdistListName.add(distList.get(i).getDistrictName());
		}
		ArrayAdapter<String> adapter = new ArrayaAdapter(this,
				android.R.layout.simple_spinner_item, distList, mdistListName);
		mTopbarSpinnerDistrict.setAdapter(adapter);
		mTopbarSpinnerDistrict
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Mirrors the PC spinner: "Select All" reloads with all ids "0" and resets
						// the bundle ids, and it hides the AC spinner only when no PC is selected.
						if (position == 0) {
							if (pc_districtid.equals("0")) {
								txt_hint_acwise.setVisibility(View.GONE);
								mTopbarSpinnerAc.setVisibility(View.GONE);
							}
							if (AppData.isOnline(Dashboard.this)) {
								if (new Prefs(Dashboard.this).getDay().equals(
										"Sector Officer's Registration")) {

									new GetWelcomeDetails().parse(
											Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(), "0", "0",
											"0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Polling Officer's Registration")) {

									new GetPollDayOne().parse(
											Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(), "0", "0",
											"0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Mock Poll & Poll Commencement")) {

									new GetPollDayDashboard().parse(Dashboard.this, new Prefs(
											Dashboard.this).getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(), "0", "0",
											"0");
								} else if (new Prefs(Dashboard.this).getDay().equals("Poll Completion & Safe Arrival at RC")) {

									new GetPollDayNineDashboard().parse(Dashboard.this,
													new Prefs(Dashboard.this)
															.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													"0", "0", "0");
								}
							} else {
								AppData.showToast(Dashboard.this,
										"No Internet connection available");
							}

							district_id_bundle = "0";
							pc_dist_id_bundle = "0";
							ac_distid_bundle = "0";

						} else {
							// Picking a district loads its ACs and resets the PC spinner and
							// pc_districtid, so only one of the two filters is active.
							district_id = distList.get(position).getDistrictId();
							new GetACList().parse(
									Dashboard.this,
									new Prefs(Dashboard.this).getUserTypeID(),
									distList.get(position).getDistrictId(), "0");
							mTopbarSpinnerPc.setSelection(0);
							pc_districtid = "0";
							Name = distList.get(
									mTopbarSpinnerDistrict
											.getSelectedItemPosition())
									.getDistrictName();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
	}

	/**
	 * Shows the AC spinner and its caption whenever an AC list arrives, inserts "Select All" (id
	 * "0") at index 0 and fills the spinner. Its listener reloads the current day's dashboard for
	 * the district or PC filter, narrowed to the chosen AC.
	 */
	public void createACDistList(ArrayList<ACListSetGet> ACdistrictList) {
		mTopbarSpinnerAc.setVisibility(View.VISIBLE);
		txt_hint_acwise.setVisibility(View.VISIBLE);
		ACListSetGet mACListSetGet = new ACListSetGet();
		mACListSetGet.setACDistrictId("0");
		mACListSetGet.setACDistrictName("Select All");
		ACdistrictList.add(0, mACListSetGet);
		acdistList = ACdistrictList;
		ArrayList<String> mpcdistListName = new ArrayList<String>();
		for (int i = 0; i < acdistList.size(); i++) {
			mpcdistListName.add(acdistList.get(i).getACDistrictName());
		}
		ArrayAdapter<String> adapter = new ArrayaAdapter(this,
				android.R.layout.simple_spinner_item, acdistList,
				mpcdistListName, "0");
		mTopbarSpinnerAc.setAdapter(adapter);
		mTopbarSpinnerAc
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (position == 0) {
							// "Select All" here keeps the district or PC filter and sends AC "0".
							if (AppData.isOnline(Dashboard.this)) {
								if (new Prefs(Dashboard.this).getDay()
										.equals("Sector Officer's Registration")) {

									new GetWelcomeDetails()
											.parse(Dashboard.this,
													new Prefs(Dashboard.this)
															.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													district_id,
													pc_districtid, "0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Polling Officer's Registration")) {

									new GetPollDayOne().parse(Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(),
											district_id, pc_districtid, "0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Mock Poll & Poll Commencement")) {

									new GetPollDayDashboard().parse(Dashboard.this,
													new Prefs(Dashboard.this)
															.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													district_id, pc_districtid, "0");
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Poll Completion & Safe Arrival at RC")) {

									new GetPollDayNineDashboard().parse(Dashboard.this,
													new Prefs(Dashboard.this)
															.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													district_id, pc_districtid,
													"0");
								}
							} else {
								AppData.showToast(Dashboard.this,
										"No Internet connection available");
							}
							// ACName and the AC id are cleared so that refresh, details and graphs
							// use all ACs of this district or PC, and detail screens show "All AC".
							ACName = "";
							ac_distid_bundle = "0";

						} else {
							try {

								// The district name is used when a district is selected, otherwise
								// the PC name. If the matching list was never built here and is
								// null, the lookup throws, the catch absorbs it and Name keeps its
								// earlier value.
								ACName = acdistList.get(position)
										.getACDistrictName();
								if (!district_id.equalsIgnoreCase("0"))
									Name = distList
											.get(mTopbarSpinnerDistrict
													.getSelectedItemPosition())
											.getDistrictName();
								else if (!pc_districtid.equalsIgnoreCase("0"))
									Name = pcdistList
											.get(mTopbarSpinnerPc
													.getSelectedItemPosition())
											.getPcDistrictName();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Snapshot of the filters for later refreshes. ac_distid_bundle now
							// holds the chosen AC id, which is also what the reload below sends.
							district_id_bundle = district_id;
							pc_dist_id_bundle = pc_districtid;
							ac_distid_bundle = acdistList.get(position)
									.getACDistrictId();
							if (AppData.isOnline(Dashboard.this)) {
								if (new Prefs(Dashboard.this).getDay()
										.equals("Sector Officer's Registration")) {

									new GetWelcomeDetails()
											.parse(Dashboard.this,
													new Prefs(Dashboard.this)
															.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													district_id,
													pc_districtid, acdistList
															.get(position)
															.getACDistrictId());
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Polling Officer's Registration")) {

									new GetPollDayOne().parse(Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(),
											district_id, pc_districtid,
											ac_distid_bundle);
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Mock Poll & Poll Commencement")) {

									new GetPollDayDashboard().parse(Dashboard.this,
											new Prefs(Dashboard.this)
													.getUserName(),
											new Prefs(Dashboard.this)
													.getUserTypeID(),
											district_id, pc_districtid,
											ac_distid_bundle);
								} else if (new Prefs(Dashboard.this).getDay()
										.equals("Poll Completion & Safe Arrival at RC")) {

									new GetPollDayNineDashboard().parse(Dashboard.this, new Prefs(Dashboard.this)
													.getUserName(),
													new Prefs(Dashboard.this)
															.getUserTypeID(),
													district_id, pc_districtid,
													ac_distid_bundle);
								}

							} else {
								AppData.showToast(Dashboard.this,
										"No Internet connection available");
							}

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
	}

	/**
	 * Fades in the poll-day-one panel, writes its counts from top-level keys and sets its click
	 * handlers. setOnClickListener replaces any earlier handler, so repeated calls do not stack
	 * handlers.
	 */
	public void setParseValuePollDayOne(JSONObject jsonObject) {
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		findViewById(R.id.dashboard_rltv_polldayone).startAnimation(in);
		findViewById(R.id.dashboard_rltv_polldayone).setVisibility(
				View.VISIBLE);

		try {

			((TextView) findViewById(R.id.pollday_txt_count_ps)).setText("Total PS : "
							+ jsonObject.getString("Total_PS"));

			((TextView) findViewById(R.id.pollday_txt_unregister_count))
					.setText(jsonObject.getString("Unregistered_PO"));

			((TextView) findViewById(R.id.pollday_txt_register_count))
					.setText(jsonObject.getString("Registered_PO"));

			((TextView) findViewById(R.id.pollday_txt_poll_saftely_reached_count))
					.setText(jsonObject.getString("Safely_Reached"));

			((TextView) findViewById(R.id.pollday_txt_poll_not_reached_count))
					.setText(jsonObject.getString("Not_Reached"));
			// Button holds two labels separated by a comma, as in "A,B". This inner catch takes
			// the ArrayIndexOutOfBoundsException from a value without a comma, which the outer
			// catch would miss because it handles only JSONException; a label already set stays.
			try {
				((TextView) findViewById(R.id.pollday_btn_aro)).setText(jsonObject
						.getString("Button").split(",")[0]);

				((TextView) findViewById(R.id.pollday_btn_so)).setText(jsonObject
						.getString("Button").split(",")[1]);
			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		findViewById(R.id.polldayone_rltv_register).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A count of "0" only shows a toast. Otherwise the tag becomes "Key :
						// count", so startDetailsActivity can route on the key and read the count
						// after ": ".
						if (((TextView) findViewById(R.id.pollday_txt_register_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollDay1DetailsPSRegistered : "
									+ ((TextView) findViewById(R.id.pollday_txt_register_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.polldayone_rltv_unregister).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.pollday_txt_unregister_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollDay1DetailsPSUnRegistered : "
									+ ((TextView) findViewById(R.id.pollday_txt_unregister_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.polldayone_rltv_safelyreached).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.pollday_txt_poll_saftely_reached_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollDay1DetailsSafelyReached : "
									+ ((TextView) findViewById(R.id.pollday_txt_poll_saftely_reached_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.polldayone_rltv_safelynotreached).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
							// Unlike the other tiles, this one opens details even when its count
							// is "0".
							v.setTag("GetPollDay1DetailsNotReached : "
									+ ((TextView) findViewById(R.id.pollday_txt_poll_not_reached_count))
											.getText());
							startDetailsActivity(v);
					}
				});

		findViewById(R.id.pollday_btn_aro).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A button uses its own label as its tag, so routing depends on the label
						// containing "ARO", "SO" or "RO". With no ": " in it, the Count extra is
						// "".
						v.setTag(((TextView) v).getText().toString());
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.pollday_btn_so).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setTag(((TextView) v).getText().toString());
						startDetailsActivity(v);
					}
				});

	}

	public void setParseValuePollDayTimerDashboard(JSONObject jsonObject) {

	}

	/**
	 * Swaps the poll-completion panel for the mock-poll/poll panel and fills the new panel from
	 * the nested PollDayDashboard object.
	 */
	public void setParseValuePollDayDashboard(JSONObject jsonObject) {

		try {

			// The value is thrown away; the call only checks that ServerDateTime is present. If it
			// is missing, the JSONException skips the panel swap below, but the next try block
			// still writes the counts.
			jsonObject.getString("ServerDateTime");

				findViewById(R.id.dashboard_rltv_polldaynine).setVisibility(
						View.GONE);

				Animation in = AnimationUtils.loadAnimation(this,
						android.R.anim.fade_in);
				findViewById(R.id.dashboard_rltv_polldaydash).startAnimation(
						in);

				findViewById(R.id.dashboard_rltv_polldaydash).setVisibility(
						View.VISIBLE);

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {

			((TextView) findViewById(R.id.dashboard_txt_count_ps_unit))
					.setText(jsonObject.getJSONObject("PollDayDashboard")
							.getString("Total_PS"));

			((TextView) findViewById(R.id.dashboard_txt_poll_started_count))
					.setText(jsonObject.getJSONObject("PollDayDashboard")
							.getString("MockPoll_Started"));
			((TextView) findViewById(R.id.dashboard_txt_poll_notstarted_count))
					.setText(jsonObject.getJSONObject("PollDayDashboard")
							.getString("MockPoll_NotStarted"));

			((TextView) findViewById(R.id.dashboard_txt_started_count))
					.setText(jsonObject.getJSONObject("PollDayDashboard")
							.getString("Poll_Started"));
			((TextView) findViewById(R.id.dashboard_txt_finished_count))
					.setText(jsonObject.getJSONObject("PollDayDashboard")
							.getString("Poll_Finished"));
			((TextView) findViewById(R.id.dashboard_txt_notstarted_count))
					.setText(jsonObject.getJSONObject("PollDayDashboard")
							.getString("Poll_NotStarted"));

			// Same comma-separated Button handling as on poll day one, but read from inside
			// PollDayDashboard.
			try {
				((TextView) findViewById(R.id.dashboard_btn_aro))
						.setText(jsonObject.getJSONObject("PollDayDashboard")
								.getString("Button").split(",")[0]);

				((TextView) findViewById(R.id.dashboard_btn_so))
						.setText(jsonObject.getJSONObject("PollDayDashboard")
								.getString("Button").split(",")[1]);
			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		findViewById(R.id.dashboard_btn_aro).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setTag(((TextView) v).getText().toString());
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.dashboard_btn_so).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setTag(((TextView) v).getText().toString());
						startDetailsActivity(v);
					}
				});

		// The two mock-poll tiles check the MockPoll_Started and MockPoll_NotStarted counts and
		// the other three check the Poll_* counts. All five keys route to MockPollDetails in
		// startDetailsActivity.
		findViewById(R.id.dashboard_rltv_poll_conduct).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.dashboard_txt_poll_started_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetMockPollConductedDetails : "
									+ ((TextView) findViewById(R.id.dashboard_txt_poll_started_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.dashboard_rltv_poll_notconduct).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.dashboard_txt_poll_notstarted_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetMockPollNotConductedDetails : "
									+ ((TextView) findViewById(R.id.dashboard_txt_poll_notstarted_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.dashboard_rltv_started).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.dashboard_txt_started_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollStartedDetails : "
									+ ((TextView) findViewById(R.id.dashboard_txt_started_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.dashboard_rltv_finished).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.dashboard_txt_finished_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollFinishedDetails : "
									+ ((TextView) findViewById(R.id.dashboard_txt_finished_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		findViewById(R.id.dashboard_rltv_notstarted).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.dashboard_txt_notstarted_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollNotStartedDetails : "
									+ ((TextView) findViewById(R.id.dashboard_txt_notstarted_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

	}

	private void afterNine() {
		if (AppData.isOnline(Dashboard.this)) {
			if (new Prefs(Dashboard.this).getDay().equals(
					"Sector Officer's Registration")) {

				new GetWelcomeDetails().parse(Dashboard.this,
						new Prefs(Dashboard.this).getUserName(),
						new Prefs(Dashboard.this).getUserTypeID(),
						district_id, pc_districtid, ac_distid_bundle);
			} else if (new Prefs(Dashboard.this).getDay().equals(
					"Polling Officer's Registration")) {

				new GetPollDayOne().parse(Dashboard.this,
						new Prefs(Dashboard.this).getUserName(),
						new Prefs(Dashboard.this).getUserTypeID(),
						district_id, pc_districtid, ac_distid_bundle);
			} else if (new Prefs(Dashboard.this).getDay().equals(
					"Mock Poll & Poll Commencement")) {

				new GetPollDayDashboard().parse(Dashboard.this,
						new Prefs(Dashboard.this).getUserName(),
						new Prefs(Dashboard.this).getUserTypeID(),
						district_id, pc_districtid, ac_distid_bundle);
			} else if (new Prefs(Dashboard.this).getDay().equals(
					"Poll Completion & Safe Arrival at RC")) {

				new GetPollDayNineDashboard().parse(Dashboard.this,
						new Prefs(Dashboard.this).getUserName(),
						new Prefs(Dashboard.this).getUserTypeID(),
						district_id, pc_districtid, ac_distid_bundle);
			}

		} else {
			AppData.showToast(Dashboard.this, "No Internet connection available");
		}
	}

	/**
	 * Fades in the poll-completion panel and fills it from top-level keys. It does not hide the
	 * mock-poll panel, although setParseValuePollDayDashboard hides this one.
	 */
	public void setParseValuePollDayNineDashboard(JSONObject jsonObject) {
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		findViewById(R.id.dashboard_rltv_polldaynine).startAnimation(in);

		findViewById(R.id.dashboard_rltv_polldaynine)
				.setVisibility(View.VISIBLE);

		try {
			// The turnout and PS lines are made visible only for values other than "0"; a "0"
			// leaves their current visibility and text as they were.
			if (!jsonObject.getString("Total_TurnOut_Percentage").equals("0")) {
				findViewById(R.id.polldaynine_dashboard_txt_turnout)
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.polldaynine_dashboard_txt_turnout))
						.setText("Total Turnout : "
								+ jsonObject
										.getString("Total_TurnOut_Percentage")
								+ "%");
			}

			if (!jsonObject.getString("Total_PS").equals("0")) {
				findViewById(R.id.polldaynine_dashboard_txt_count_ps)
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.polldaynine_dashboard_txt_count_ps))
						.setText("Total PS : "
								+ jsonObject.getString("Total_PS"));
			}

			((TextView) findViewById(R.id.polldaynine_dashboard_txt_problem_reported_count))
					.setText(jsonObject.getString("ProblemReported"));

			((TextView) findViewById(R.id.polldaynine_dashboard_txt_poll_not_started_count))
					.setText(jsonObject.getString("PollNotStarted"));

			try {
				((TextView) findViewById(R.id.polldaynine_dashboard_btn_aro))
						.setText(jsonObject.getString("Button")
								.split(",")[0]);

				((TextView) findViewById(R.id.polldaynine_dashboard_btn_so))
						.setText(jsonObject.getString("Button")
								.split(",")[1]);

				// Reached only when both Button labels were set, because a failure there jumps
				// past this block and leaves these four counts unchanged.
				try {
					((TextView) findViewById(R.id.txt_infreceived_count))
							.setText(jsonObject.getString("ReportedPsCount"));
					((TextView) findViewById(R.id.txt_infnotreceived_count))
							.setText(jsonObject.getString("UnReportedPsCount"));
					((TextView) findViewById(R.id.txt_safelyreached_count))
							.setText(jsonObject.getString("SafelyReachedCount"));
					((TextView) findViewById(R.id.txt_safelyunreached_count))
							.setText(jsonObject
									.getString("SafelyUnreachedCount"));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		findViewById(R.id.polldaynine_dashboard_btn_aro).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setTag(((TextView) v).getText().toString());
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.polldaynine_dashboard_btn_so).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setTag(((TextView) v).getText().toString());
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.dashboard_lnr_problmreported).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.polldaynine_dashboard_txt_problem_reported_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetProblemReportDetails : "
									+ ((TextView) findViewById(R.id.polldaynine_dashboard_txt_problem_reported_count))
											.getText());
							startDetailsActivity(v);
						}

					}
				});

		findViewById(R.id.polldaynine_dashboard_txt_reported_ps)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The VTR and RC links send no count, so startDetailsActivity finds
						// nothing after ": " and the Count extra is empty.
						v.setTag("VTRReportDetails : ");
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.polldaynine_dashboard_txt_not_reported_ps)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setTag("VTRUnReportedDetails : ");
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.pollday_dashboard_txt_rc_infnotreceived).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag("GetNotReachedRC : ");
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.pollday_dashboard_txt_rc_infreceived).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setTag("GetDetailsSafelyReachedRC : ");
						startDetailsActivity(v);
					}
				});

		findViewById(R.id.dashboard_lnr_pollnotstarted).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (((TextView) findViewById(R.id.polldaynine_dashboard_txt_poll_not_started_count))
								.getText().equals("0")) {
							Toast.makeText(Dashboard.this, "No record found",
									Toast.LENGTH_SHORT).show();
						} else {
							v.setTag("GetPollNotStartedDetails : "
									+ ((TextView) findViewById(R.id.polldaynine_dashboard_txt_poll_not_started_count))
											.getText());
							startDetailsActivity(v);
						}
					}
				});

		// Opens the AC-wise bar graph for the current district, PC and AC ids, with no check on
		// them.
		findViewById(R.id.pollday_dashboard_txt_acwise1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle nBundle = new Bundle();
						nBundle.putString("district_id", district_id);
						nBundle.putString("pc_districtid", pc_districtid);
						nBundle.putString("ac_districtid", ac_distid_bundle);
						nBundle.putString("type", "ac_wise");
						Intent nIntent = new Intent(Dashboard.this,
								BarGraph.class);
						nIntent.putExtras(nBundle);
						startActivity(nIntent);
					}
				});

		findViewById(R.id.pollday_dashboard_txt_pswise1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The PS-wise graph needs a chosen AC; while ac_distid_bundle is "0", only
						// a toast is shown.
						if (!ac_distid_bundle.equalsIgnoreCase("0")) {
							Bundle nBundle = new Bundle();
							nBundle.putString("district_id", district_id);
							nBundle.putString("pc_districtid", pc_districtid);
							nBundle.putString("ac_districtid", ac_distid_bundle);
							nBundle.putString("type", "ps_wise");
							Intent nIntent = new Intent(Dashboard.this,
									BarGraph.class);
							nIntent.putExtras(nBundle);
							startActivity(nIntent);
						} else
							AppData.showToast(Dashboard.this,
									"Please select any AC to see PS wise report.");
					}
				});

	}

	/**
	 * Runs on the Timer's own thread, where views must not be touched, so it only posts an empty
	 * message and the handler does the work on the main thread.
	 */
	private class ServiceTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

}

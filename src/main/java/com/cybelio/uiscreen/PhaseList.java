/*
 * Lets the user pick a phase and then a poll-day report, and opens the matching screen. On each
 * resume it hides three top-bar controls, stores phase "5" in Prefs and goes straight into the
 * phase handler. That handler records the chosen phase and shows a list dialog of poll-day items.
 * Picking an item stores it as the day in Prefs and routes to a bar graph, a problem-report screen
 * or a dashboard, each of which first writes the chosen phase back to Prefs.
 */
package com.cybelio.uiscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.others.DisplayMessage;
import com.cybelio.others.Prefs;

public class PhaseList extends CommonActivity {

	/**
	 * Text of the last picked poll-day item, empty at first. openDashBoard branches on it, so it
	 * must be set before that call.
	 */
	private String selectedItemForPollDay = "";
	private Prefs mPrefs;
	/**
	 * Phase number as text, "1" to "5", set by onPhaseButtonClick. A view that matches no case
	 * leaves the previous value, which starts empty.
	 */
	private String selectedPhase = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.addContentView(R.layout.activity_phase_list);

		mPrefs = new Prefs(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Prefs is rebuilt on every resume, not only in onCreate, before it is written below.
		mPrefs = new Prefs(this);
		// The top-bar menu, phase label and refresh button are hidden on each resume.
		findViewById(R.id.commontopbar_btn_menu)
		.setVisibility(View.INVISIBLE);
		findViewById(R.id.commontopbar_txt_phase)
		.setVisibility(View.INVISIBLE);
		findViewById(R.id.commontopbar_btn_refresh)
		.setVisibility(View.INVISIBLE);

		// Always opens the poll day list for phase 5
		mPrefs.SetPhaseNo("5");
		onPhaseButtonClick(findViewById(R.id.phase_list_tv_phase5));
	}

	private void initViews() {
		if (mPrefs.getPhaseNo().contains("1") || mPrefs.getUserTypeID().equals("CEO")) {
			findViewById(R.id.phase_list_tv_phase1)
					.setVisibility(View.VISIBLE);
		}
		if (mPrefs.getPhaseNo().contains("2") || mPrefs.getUserTypeID().equals("CEO")) {
			findViewById(R.id.phase_list_tv_phase2)
					.setVisibility(View.VISIBLE);
		}
		if (mPrefs.getPhaseNo().contains("3") || mPrefs.getUserTypeID().equals("CEO")) {
			findViewById(R.id.phase_list_tv_phase3)
					.setVisibility(View.VISIBLE);
		}
		if (mPrefs.getPhaseNo().contains("4") || mPrefs.getUserTypeID().equals("CEO")) {
			findViewById(R.id.phase_list_tv_phase4)
					.setVisibility(View.VISIBLE);
		}
		if (mPrefs.getPhaseNo().contains("5") || mPrefs.getUserTypeID().equals("CEO")) {
			findViewById(R.id.phase_list_tv_phase5)
					.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.commontopbar_btn_refresh)
				.setVisibility(View.INVISIBLE);

		((TextView) findViewById(R.id.phase_list_tv_phase1)).setText("Phase 1 ("
				+ mPrefs.getPhase1Date() + ")");
		findViewById(R.id.phase_list_tv_phase1)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MiliSecond(mPrefs.getPhase1Date())) {
							onPhaseButtonClick(v);
						}
					}
				});

		((TextView) findViewById(R.id.phase_list_tv_phase2)).setText("Phase 2 ("
				+ mPrefs.getPhase2Date() + ")");
		findViewById(R.id.phase_list_tv_phase2)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MiliSecond(mPrefs.getPhase2Date())) {
							onPhaseButtonClick(v);
						}
					}
				});

		((TextView) findViewById(R.id.phase_list_tv_phase3)).setText("Phase 3 ("
				+ mPrefs.getPhase3Date() + ")");
		findViewById(R.id.phase_list_tv_phase3)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MiliSecond(mPrefs.getPhase3Date())) {
							onPhaseButtonClick(v);
						}
					}
				});

		((TextView) findViewById(R.id.phase_list_tv_phase4)).setText("Phase 4 ("
				+ mPrefs.getPhase4Date() + ")");
		findViewById(R.id.phase_list_tv_phase4)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MiliSecond(mPrefs.getPhase4Date())) {
							onPhaseButtonClick(v);
						}
					}
				});

		((TextView) findViewById(R.id.phase_list_tv_phase5)).setText("Phase 5 ("
				+ mPrefs.getPhase5Date() + ")");
		findViewById(R.id.phase_list_tv_phase5)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MiliSecond(mPrefs.getPhase5Date())) {
							onPhaseButtonClick(v);
						}
					}
				});

	}

	// Every phase date is accepted
	private boolean MiliSecond(String date) {
		return true;
	}

	/**
	 * Maps the clicked phase view to its number, then always opens the poll-day dialog. Because
	 * onResume calls this with the phase 5 view, every resume leads straight to the dialog with
	 * phase "5".
	 */
	public void onPhaseButtonClick(View v) {
		switch (v.getId()) {
		case R.id.phase_list_tv_phase1:
			selectedPhase = "1";
			break;
		case R.id.phase_list_tv_phase2:
			selectedPhase = "2";
			break;
		case R.id.phase_list_tv_phase3:
			selectedPhase = "3";
			break;
		case R.id.phase_list_tv_phase4:
			selectedPhase = "4";
			break;
		case R.id.phase_list_tv_phase5:
			selectedPhase = "5";
			break;
		default:
			break;
		}
		openListDialog();
	}

	private void openListDialog() {

		DisplayMessage.showListDialog(this, R.array.poll_day_list_items,
				"Select", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichPosition) {

						// The picked text is read back by position from the same array the dialog
						// was built from, so both calls must name the same resource.
						selectedItemForPollDay = getResources().getStringArray(
								R.array.poll_day_list_items)[whichPosition];
						mPrefs.setDay(selectedItemForPollDay);
						// Routing runs only after the field and the Prefs day are set, because
						// openDashBoard reads the field.
						openDashBoard();
					}
				});

	}

	/**
	 * Chooses the next screen by the exact text of the picked item. "Poll % Chart" opens the bar
	 * graph, "Problems Reported" opens the problem-report screen, and any other item opens the
	 * dashboard. Every branch first stores the chosen phase in Prefs.
	 */
	private void openDashBoard() {

		if (selectedItemForPollDay.equals("Poll % Chart")) {
			mPrefs.SetPhaseNo(selectedPhase);
			Intent nIntent = new Intent(PhaseList.this, BarGraph.class);
			startActivity(nIntent);
		} else if (selectedItemForPollDay.equals("Problems Reported")) {
			mPrefs.SetPhaseNo(selectedPhase);
			Intent intn = new Intent(PhaseList.this, DashboardPolldayNine.class);
			Bundle bndl = new Bundle();
			bndl.putString("GetPollDayNineDetails", "GetProblemReportDetails");
			bndl.putString("Count", "");
			// User type is matched ignoring case. A District user sends its user ID as the
			// district id and an RO user sends it as the pc id. Any other type sends "0" for both,
			// and the ac id is always "0".
			if (mPrefs.getUserTypeID()
					.equalsIgnoreCase("District")) {
				bndl.putString("districtid_bundle", mPrefs.getUserID());

				bndl.putString("pcdistid_bundle", "0");
			} else if (mPrefs.getUserTypeID()
					.equalsIgnoreCase("RO")) {
				bndl.putString("districtid_bundle", "0");

				bndl.putString("pcdistid_bundle", mPrefs.getUserID());
			} else {
				bndl.putString("districtid_bundle", "0");

				bndl.putString("pcdistid_bundle", "0");

			}
			bndl.putString("acdistid_bundle", "0");
			intn.putExtras(bndl);
			startActivity(intn);
		} else {
			mPrefs.SetPhaseNo(selectedPhase);
			Intent nIntent = new Intent(PhaseList.this, Dashboard.class);
			// For example, phase "5" gives the extra "Phase 5".
			nIntent.putExtra("selected_phase", "Phase " + selectedPhase);
			startActivity(nIntent);
		}

	}

}

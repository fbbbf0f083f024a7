/*
 * Shows a list of PO records for one report type and area, fetched over the network. onCreate
 * reads the area ids and a report tag from the intent, builds a heading from them, and starts a
 * parse when online. The refresh button repeats the same fetch. setParseValue takes a parsed list
 * and either fills the list view or shows the empty-state view.
 */
package com.cybelio.uiscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivia.R;
import com.cybelio.adapter.AdapterRegisteredPODetails;
import com.cybelio.others.AppData;
import com.cybelio.parse.GetPollDay1DetailsPSRegistered;
import com.cybelio.parse.setGetPoolDayOne;

import java.util.ArrayList;

public class RegisterPODetails extends CommonActivity {

	/**
	 * Area ids from the intent, kept in fields so the refresh button can reuse them. When all
	 * three are "0" the heading reads "All from current phase :".
	 */
	String district_id_bundle;
	String pc_dist_id_bundle;
	String GetPollDay1DetailsTAG;
	String ac_distid_bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.activity_aro_details);
		district_id_bundle = getIntent().getExtras().getString(
				"districtid_bundle");
		pc_dist_id_bundle = getIntent().getExtras().getString("pcdistid_bundle");
		ac_distid_bundle = getIntent().getExtras().getString("acdistid_bundle");
		GetPollDay1DetailsTAG = getIntent().getExtras().getString(
				"GetPollDay1Details");
		String GetPollDay1DetailsLbel = "";
		// The tag is matched ignoring case. An unknown tag leaves the label empty, and the two RC
		// tags share one label. The tag extra must be present, because this comparison runs
		// outside the try.
		if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("GetPollDay1DetailsPSRegistered")) {
			GetPollDay1DetailsLbel = "Registered PO Deatils ";
		} else if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("GetPollDay1DetailsPSUnRegistered")) {
			GetPollDay1DetailsLbel = "Unregistered PO Deatils ";
		} else if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("GetPollDay1DetailsSafelyReached")) {
			GetPollDay1DetailsLbel = "Safely Reached PO Deatils ";
		} else if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("GetPollDay1DetailsNotReached")) {
			GetPollDay1DetailsLbel = "Not Reached PO Deatils ";
		} else if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("VTRUnReportedDetails")) {
			GetPollDay1DetailsLbel = "Not Reported PO Deatils ";
		} else if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("GetDetailsSafelyReachedRC")) {
			GetPollDay1DetailsLbel = "Inf Received PO Deatils ";
		} else if (GetPollDay1DetailsTAG
				.equalsIgnoreCase("GetNotReachedRC")) {
			GetPollDay1DetailsLbel = "Inf Received PO Deatils ";
		}
		// A missing Name shows up as "null" in the heading text. A missing Count throws on
		// length(), is caught, and leaves the heading unset. For example, Name "North", the
		// registered label and count "12" give "North" and then "Registered PO Deatils  (12)" on a
		// second line.
		try {
			if (district_id_bundle.equals("0") && pc_dist_id_bundle.equals("0") && ac_distid_bundle.equals("0")) {
				((TextView) findViewById(R.id.aro_details_txt_heading))
						.setText("All from current phase :");
			} else {
				String Name = getIntent().getExtras().getString("Name");
				String count = getIntent().getExtras().getString("Count");
				if (count.length() > 0) {
					((TextView) findViewById(R.id.aro_details_txt_heading))
							.setText(Name + "\n" + GetPollDay1DetailsLbel + " ("
									+ count + ")");

				} else {
					((TextView) findViewById(R.id.aro_details_txt_heading))
							.setText(Name + "\n" + GetPollDay1DetailsLbel);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// When offline, a toast is shown and no fetch is started.
		if (AppData.isOnline(this)) {
			new GetPollDay1DetailsPSRegistered().parse(this, GetPollDay1DetailsTAG,
					district_id_bundle, pc_dist_id_bundle, ac_distid_bundle);
		} else {
			AppData.showToast(this, "No Internet connection available");
		}

		findViewById(R.id.commontopbar_btn_refresh)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AppData.isOnline(RegisterPODetails.this)) {

							new GetPollDay1DetailsPSRegistered()
									.parse(RegisterPODetails.this,
											GetPollDay1DetailsTAG,
											district_id_bundle,
											pc_dist_id_bundle, ac_distid_bundle);
						} else {
							AppData.showToast(RegisterPODetails.this,
									"No Internet connection available");
						}
					}
				});

	}

	public void setParseValue(ArrayList<setGetPoolDayOne> registeredArray,
			boolean unReg) {
		// This check is case-sensitive, unlike the ones in onCreate. For this tag only a short
		// toast appears and the list views are left as they were.
		if (GetPollDay1DetailsTAG.equals("GetInfRcReceivedDetails")) {
			Toast.makeText(this, "inf", Toast.LENGTH_SHORT).show();
		} else {
			// A null or empty list shows the empty-state view. Otherwise a new adapter, given the
			// unReg flag, replaces the old one.
			if (registeredArray != null && registeredArray.size() > 0) {
				findViewById(R.id.aro_details_list).setVisibility(View.VISIBLE);
				findViewById(R.id.aro_details_dataset).setVisibility(View.GONE);
				AdapterRegisteredPODetails adapter = new AdapterRegisteredPODetails(
						RegisterPODetails.this, registeredArray, unReg);
				((ListView) findViewById(R.id.aro_details_list))
						.setAdapter(adapter);
			} else {
				findViewById(R.id.aro_details_list).setVisibility(View.GONE);
				findViewById(R.id.aro_details_dataset)
						.setVisibility(View.VISIBLE);
			}
		}

	}
}

/*
 * Shows RO entries for an area passed in the intent, fetched with GetRODetails when online and
 * fetched again from the refresh button. The heading reads "All from current phase :" when all
 * three ids are "0". Otherwise it shows the name with "RO Details", plus the count when one is
 * given. setParseValue with a string list either fills the list or shows the empty-state view.
 */
package com.cybelio.uiscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.adapter.AdapterAroDetails;
import com.cybelio.others.AppData;
import com.cybelio.parse.GetRODetails;

import java.util.ArrayList;

public class RoDetails extends CommonActivity {

	String district_id_bundle;
	String pc_dist_id_bundle;
	String ac_distid_bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.activity_aro_details);
		district_id_bundle = getIntent().getExtras().getString(
				"districtid_bundle");
		pc_dist_id_bundle = getIntent().getExtras().getString("pcdistid_bundle");
		ac_distid_bundle = getIntent().getExtras().getString("acdistid_bundle");

		// A missing Count extra throws on length(), is caught, and leaves the heading unset. The
		// fetch below still runs. For example, Name "North" with count "4" gives "North" and then
		// " RO Details (4)".
		try {
			if (district_id_bundle.equals("0") && pc_dist_id_bundle.equals("0")
					&& ac_distid_bundle.equals("0")) {
				((TextView) findViewById(R.id.aro_details_txt_heading))
						.setText("All from current phase :");
			} else {
				String Name = getIntent().getExtras().getString("Name");
				String count = getIntent().getExtras().getString("Count");
				if (count.length() > 0) {
					((TextView) findViewById(R.id.aro_details_txt_heading))
							.setText(Name + "\n RO Details (" + count + ")");

				} else {
					((TextView) findViewById(R.id.aro_details_txt_heading))
							.setText(Name + "\n RO Details");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (AppData.isOnline(this)) {
			new GetRODetails().parse(this, district_id_bundle,
					pc_dist_id_bundle, ac_distid_bundle);
		} else {
			AppData.showToast(this, "No Internet connection available");
		}

		// The refresh handler reuses the three id fields read above.
		setListener();

	}

	private void setListener() {
		findViewById(R.id.commontopbar_btn_refresh)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AppData.isOnline(RoDetails.this)) {

							new GetRODetails().parse(RoDetails.this,
									district_id_bundle, pc_dist_id_bundle,
									ac_distid_bundle);
						} else {
							AppData.showToast(RoDetails.this,
									"No Internet connection available");
						}
					}
				});

	}

	public void setParseValue(ArrayList<String> aro_list) {
		// Null or empty input hides the list and shows the empty-state view. Otherwise a new
		// adapter is set on each call.
		if (aro_list != null && aro_list.size() > 0) {
			AdapterAroDetails adapter = new AdapterAroDetails(RoDetails.this,
					aro_list);
			findViewById(R.id.aro_details_list)
					.setVisibility(View.VISIBLE);
			((ListView) findViewById(R.id.aro_details_list)).setAdapter(adapter);
			findViewById(R.id.aro_details_dataset)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.aro_details_list)
					.setVisibility(View.GONE);
			findViewById(R.id.aro_details_dataset)
					.setVisibility(View.VISIBLE);
		}

	}

	public void setParseValue(String phase, String json) {
	}
}

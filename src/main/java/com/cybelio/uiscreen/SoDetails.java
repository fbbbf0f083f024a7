/*
 * Shows SO entries for an area passed in the intent, fetched with GetSODetails when online and
 * fetched again from the refresh button. It uses its own layout, but the heading and list keep the
 * aro_ ids, while the empty-state view is so_details_dataset. The heading shows "All from current
 * phase :" when all three ids are "0", and otherwise the name with "SO Details" and an optional
 * count.
 */
package com.cybelio.uiscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.adapter.AdapterAroDetails;
import com.cybelio.others.AppData;
import com.cybelio.parse.GetSODetails;

import java.util.ArrayList;

public class SoDetails extends CommonActivity {

	String district_id_bundle;
	String pc_dist_id_bundle;
	String ac_distid_bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.activity_so_details);
		district_id_bundle = getIntent().getExtras().getString(
				"districtid_bundle");
		pc_dist_id_bundle = getIntent().getExtras().getString("pcdistid_bundle");
		ac_distid_bundle = getIntent().getExtras().getString("acdistid_bundle");

		// A missing Count extra throws on length(), is caught, and leaves the heading unset. For
		// example, Name "East" with count "3" gives "East" and then " SO Details (3)".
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
							.setText(Name + "\n SO Details (" + count + ")");

				} else {
					((TextView) findViewById(R.id.aro_details_txt_heading))
							.setText(Name + "\n SO Details");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (AppData.isOnline(this)) {
			new GetSODetails().parse(this, district_id_bundle,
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
						if (AppData.isOnline(SoDetails.this)) {

							new GetSODetails().parse(SoDetails.this,
									district_id_bundle, pc_dist_id_bundle,
									ac_distid_bundle);
						} else {
							AppData.showToast(SoDetails.this,
									"No Internet connection available");
						}
					}
				});

	}

	public void setParseValue(ArrayList<String> aro_list) {
		// Null or empty input hides the list and shows so_details_dataset. Otherwise a new adapter
		// is set on each call.
		if (aro_list != null && aro_list.size() > 0) {
			AdapterAroDetails adapter = new AdapterAroDetails(SoDetails.this,
					aro_list);
			findViewById(R.id.aro_details_list)
					.setVisibility(View.VISIBLE);
			((ListView) findViewById(R.id.aro_details_list)).setAdapter(adapter);
			findViewById(R.id.so_details_dataset)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.aro_details_list)
					.setVisibility(View.GONE);
			findViewById(R.id.so_details_dataset)
					.setVisibility(View.VISIBLE);
		}

	}

	public void setParseValue(String phase, String json) {
	}

}

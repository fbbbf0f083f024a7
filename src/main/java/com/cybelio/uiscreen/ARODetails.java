/*
 * Shows a list of ARO details for a district, PC and AC chosen earlier and passed as intent
 * extras. onCreate builds the heading, then asks GetARODetails to fetch the list when the device
 * is online. The refresh button repeats that request. The list comes back through
 * setParseValue(ArrayList), which switches between the list and the no-data view.
 */
package com.cybelio.uiscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.adapter.AdapterAroDetails;
import com.cybelio.others.AppData;
import com.cybelio.parse.GetARODetails;

import java.util.ArrayList;

public class ARODetails extends CommonActivity{
	String district_id_bundle,pc_dist_id_bundle,ac_distid_bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.activity_aro_details);
		// getExtras() must not be null or this line throws. A missing key only gives null, which
		// makes the comparisons below throw inside the try and leaves the heading unset.
		district_id_bundle =  getIntent().getExtras().getString("districtid_bundle");
		pc_dist_id_bundle =  getIntent().getExtras().getString("pcdistid_bundle");
		ac_distid_bundle =  getIntent().getExtras().getString("acdistid_bundle");
		try {
			// All three ids equal to "0" selects the whole current phase. Otherwise a count of
			// "12" gives "Name\n ARO Details (12)", and an empty count drops the brackets.
			if(district_id_bundle.equals("0") && pc_dist_id_bundle.equals("0") && ac_distid_bundle.equals("0")){
				((TextView)findViewById(R.id.aro_details_txt_heading)).setText("All from current phase :");
			}else{
				String Name = getIntent().getExtras().getString("Name");
				String count = getIntent().getExtras().getString("Count");
				if(count.length()>0){
					((TextView)findViewById(R.id.aro_details_txt_heading)).setText(Name+"\n ARO Details ("+count+")");
				}else{
					((TextView)findViewById(R.id.aro_details_txt_heading)).setText(Name+"\n ARO Details");	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (AppData.isOnline(this)) {
			new GetARODetails().parse(this,district_id_bundle,pc_dist_id_bundle,ac_distid_bundle);
		} else {
			AppData.showToast(this, "No Internet connection available");
		}
		setListener();
	}
	private void setListener(){
		findViewById(R.id.commontopbar_btn_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppData.isOnline(ARODetails.this)) {
					new GetARODetails().parse(ARODetails.this,district_id_bundle,pc_dist_id_bundle,ac_distid_bundle);
				} else {
					AppData.showToast(ARODetails.this, "No Internet connection available");
				}
			}
		});
	}
	
	public void setParseValue(String phase, String json) {
		
	}
	public void setParseValue(ArrayList<String> ArosetgetList) {
		
		// A null or empty list hides the list and shows the no-data view instead.
		if(ArosetgetList != null && ArosetgetList.size()>0){
			AdapterAroDetails adapter = new AdapterAroDetails(this, ArosetgetList);
			findViewById(R.id.aro_details_list).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.aro_details_list)).setAdapter(adapter);
			findViewById(R.id.aro_details_dataset).setVisibility(View.GONE);
		}else{
			findViewById(R.id.aro_details_list).setVisibility(View.GONE);
			findViewById(R.id.aro_details_dataset).setVisibility(View.VISIBLE);
		}
	}
	
}

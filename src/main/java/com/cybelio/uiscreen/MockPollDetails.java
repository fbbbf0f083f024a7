/*
 * Shows the polling-station list for one mock-poll or poll-status category, picked by the
 * "GetPollDayDetails" intent extra, for a selected district, PC and AC. onCreate reads the extras,
 * builds a heading, and starts a GetPollDayDetails parse when online; refresh repeats the same
 * parse. setParseValue then shows the rows through AdapterRegisteredPODetails, or shows the
 * no-data view when there are none.
 */
package com.cybelio.uiscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.adapter.AdapterRegisteredPODetails;
import com.cybelio.others.AppData;
import com.cybelio.parse.GetPollDayDetails;
import com.cybelio.parse.setGetPoolDayOne;

import java.util.ArrayList;

public class MockPollDetails extends CommonActivity {
	String district_id_bundle,pc_dist_id_bundle,ac_distid_bundle,GetPollDayDetailsTAG;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.activity_aro_details);
		district_id_bundle=getIntent().getExtras().getString("districtid_bundle");
		pc_dist_id_bundle=getIntent().getExtras().getString("pcdistid_bundle");
		ac_distid_bundle=getIntent().getExtras().getString("acdistid_bundle");
		GetPollDayDetailsTAG=getIntent().getExtras().getString("GetPollDayDetails");
		// Five tags map to heading labels; any other tag leaves the label empty, so the heading
		// shows only the name and count.
		String GetPollDayDetailsLbel="";
		if(GetPollDayDetailsTAG.equalsIgnoreCase("GetMockPollNotConductedDetails"))
		{
			GetPollDayDetailsLbel="Mock Poll Not Conducted Deatils ";
		}
		else  if(GetPollDayDetailsTAG.equalsIgnoreCase("GetMockPollConductedDetails"))
		{
			GetPollDayDetailsLbel="Mock Poll Conducted Deatils ";
		}
		else  if(GetPollDayDetailsTAG.equalsIgnoreCase("GetPollStartedDetails"))
		{
			GetPollDayDetailsLbel="Poll Started Details Deatils ";
		}
		else  if(GetPollDayDetailsTAG.equalsIgnoreCase("GetPollFinishedDetails"))
		{
			GetPollDayDetailsLbel="Poll Finished Details";
		}
		else  if(GetPollDayDetailsTAG.equalsIgnoreCase("GetPollNotStartedDetails"))
		{
			GetPollDayDetailsLbel="Poll Not Started Details";
		}
		// A missing id, Name or Count extra throws inside this block and is only logged, leaving
		// the heading unset.
		try
		{
		// All ids "0" means nothing is selected, so the heading covers the current phase. There is
		// no separate wording for district users here.
		if(district_id_bundle.equals("0")&&pc_dist_id_bundle.equals("0")&&ac_distid_bundle.equals("0"))
		{
			((TextView)findViewById(R.id.aro_details_txt_heading)).setText("All from current phase :");
		}
		else
		{
			String Name=getIntent().getExtras().getString("Name");
			String count=getIntent().getExtras().getString("Count");
			// For example, Name "East" and Count "5" with the poll-finished tag give "East", a
			// line break, then "Poll Finished Details (5)". An empty Count leaves the bracket out.
			if(count.length()>0)
			{
				((TextView)findViewById(R.id.aro_details_txt_heading)).setText(Name+"\n"+GetPollDayDetailsLbel+" ("+count+")");
			}
			else
			{
				((TextView)findViewById(R.id.aro_details_txt_heading)).setText(Name+"\n"+GetPollDayDetailsLbel);
			}

		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The load happens once on create; offline, only a toast is shown and the views keep their
		// layout state.
		if(AppData.isOnline(MockPollDetails.this))
		{
		new GetPollDayDetails().parse(MockPollDetails.this, GetPollDayDetailsTAG, district_id_bundle, pc_dist_id_bundle, ac_distid_bundle);
		}
		else
		{
			AppData.showToast(MockPollDetails.this, "No Internet connection available");
		}
		findViewById(R.id.commontopbar_btn_refresh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.isOnline(MockPollDetails.this))
				{
				new GetPollDayDetails().parse(MockPollDetails.this, GetPollDayDetailsTAG, district_id_bundle, pc_dist_id_bundle, ac_distid_bundle);
				}
				else
				{
					AppData.showToast(MockPollDetails.this, "No Internet connection available");
				}
				
			}
		});
	}
	 
	 /**
	  * A non-empty list hides the no-data view and fills the list; null or empty does the reverse.
	  * Each call builds a fresh adapter, so a refresh replaces the earlier rows.
	  */
	 public void setParseValue(ArrayList<setGetPoolDayOne> registeredArray)
	 {
		  if (registeredArray != null && registeredArray.size() > 0)
	      {
			findViewById(R.id.aro_details_dataset).setVisibility(View.GONE);
			findViewById(R.id.aro_details_list).setVisibility(View.VISIBLE);
			AdapterRegisteredPODetails d_adapter = new AdapterRegisteredPODetails(MockPollDetails.this, registeredArray);
			((ListView)findViewById(R.id.aro_details_list)).setAdapter(d_adapter);
	      }
		  else
		  {
			  findViewById(R.id.aro_details_dataset).setVisibility(View.VISIBLE);
			    findViewById(R.id.aro_details_list).setVisibility(View.GONE);
		  }
	 }
	

}

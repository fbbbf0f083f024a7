/*
 * Shows a details list for one poll-day report kind, picked by the "GetPollDayNineDetails" intent
 * extra, for a selected district, PC and AC. onCreate reads the ids and the report tag from the
 * intent extras, writes a heading, and starts a GetPollDayNineDetails parse when online. The
 * refresh button repeats that parse with the same arguments. setParseValue takes the loaded rows,
 * keeps them in my_registeredArray, and shows either the list or the no-data view. The five filter
 * buttons rebuild the list adapter over that kept list, so they only show rows once setParseValue
 * has stored some.
 */
package com.cybelio.uiscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.adapter.AdapterPollDayNine;
import com.cybelio.others.AppData;
import com.cybelio.others.Prefs;
import com.cybelio.parse.GetPollDayNineDetails;
import com.cybelio.parse.setGetPoolDayOne;

import java.util.ArrayList;

public class DashboardPolldayNine extends CommonActivity {
	/**
	 * The label is derived from the tag in onCreate and used in the heading and the problem-report
	 * adapter.
	 */
	String district_id_bundle,pc_dist_id_bundle,ac_distid_bundle,GetPollDayNineDetailsTAG,GetPollDayNineDetailsLbel;
	 ListView list_dashboardone;
	 AdapterPollDayNine dashone_adapter;
	  
	 /**
	  * Starts empty, so a filter button pressed before setParseValue runs hands the adapter an
	  * empty list.
	  */
	 ArrayList<setGetPoolDayOne> my_registeredArray=new ArrayList<setGetPoolDayOne>();
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addContentView(R.layout.dashboard_one);
		district_id_bundle=getIntent().getExtras().getString("districtid_bundle");
		pc_dist_id_bundle=getIntent().getExtras().getString("pcdistid_bundle");
		ac_distid_bundle=getIntent().getExtras().getString("acdistid_bundle");
		GetPollDayNineDetailsTAG=getIntent().getExtras().getString("GetPollDayNineDetails");
		 // Any tag other than the two matched below leaves the label empty, so the heading shows
		 // only the name and count.
		 GetPollDayNineDetailsLbel="";
		if(GetPollDayNineDetailsTAG.equalsIgnoreCase("GetProblemReportDetails"))
		{
			GetPollDayNineDetailsLbel="Problem Reported Deatils ";
		}
		else  if(GetPollDayNineDetailsTAG.equalsIgnoreCase("VTRReportDetails"))
		{
			GetPollDayNineDetailsLbel="Reported PS details";
		}
		// A missing id, Name or Count extra throws here and is only logged, so the heading keeps
		// its layout text.
		try
		{
		// "0" for all three ids means nothing is selected, so the heading covers the whole current
		// phase.
		if(district_id_bundle.equals("0")&&pc_dist_id_bundle.equals("0")&&ac_distid_bundle.equals("0"))
		{
			((TextView)findViewById(R.id.aro_details_txt_heading)).setText("All from current phase :");
		}
		else if(pc_dist_id_bundle.equals("0")&&ac_distid_bundle.equals("0")&&new Prefs(DashboardPolldayNine.this).getUserTypeID().equalsIgnoreCase("District"))
		{
			((TextView)findViewById(R.id.aro_details_txt_heading)).setText("All from  "+new Prefs(DashboardPolldayNine.this).getUserName()+" :");
		}
		else
		{
			// For example, with Name "North", Count "12" and the problem-report tag, the heading
			// becomes "North", a line break, then the label followed by " (12)". An empty Count
			// drops the bracket.
			String Name=getIntent().getExtras().getString("Name");
			String count=getIntent().getExtras().getString("Count");
			if(count.length()>0)
			{
				((TextView)findViewById(R.id.aro_details_txt_heading)).setText(Name+"\n"+GetPollDayNineDetailsLbel+" ("+count+")");
			}
			else
			{
				((TextView)findViewById(R.id.aro_details_txt_heading)).setText(Name+"\n"+GetPollDayNineDetailsLbel);
			}

		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The first load happens in onCreate; offline, only a toast is shown and the list stays as
		// laid out.
		if(AppData.isOnline(DashboardPolldayNine.this))
		{
		new GetPollDayNineDetails().parse(DashboardPolldayNine.this, GetPollDayNineDetailsTAG, district_id_bundle, pc_dist_id_bundle, ac_distid_bundle);
		}
		else
		{
			AppData.showToast(DashboardPolldayNine.this, "No Internet connection available");
		}
		findViewById(R.id.commontopbar_btn_refresh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppData.isOnline(DashboardPolldayNine.this))
				{
				new GetPollDayNineDetails().parse(DashboardPolldayNine.this, GetPollDayNineDetailsTAG, district_id_bundle, pc_dist_id_bundle, ac_distid_bundle);
				}
				else
				{
					AppData.showToast(DashboardPolldayNine.this, "No Internet connection available");
				}
				
			}
		});
	 // Each filter button builds a new adapter over the stored rows with its own filter string:
	 // "Resumed", "Not Resumed", "EVM", "LW" or "OTH".
	 findViewById(R.id.dashboard_one_resume).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, my_registeredArray,GetPollDayNineDetailsTAG, "Resumed");
			((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
		}
	});
	 findViewById(R.id.dashboard_one_notresume).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, my_registeredArray,GetPollDayNineDetailsTAG, "Not Resumed");
				((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
			}
		});
	  findViewById(R.id.dashboard_one_evm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, my_registeredArray,GetPollDayNineDetailsTAG, "EVM");
				((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
			}
		});
	  findViewById(R.id.dashboard_one_lw).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, my_registeredArray,GetPollDayNineDetailsTAG, "LW");
				((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
			}
		});
	  findViewById(R.id.dashboard_one_others).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, my_registeredArray,GetPollDayNineDetailsTAG, "OTH");
				((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
			}
		});	
	 }
	 /**
	  * Keeps the rows for the filter buttons, then either shows the list or shows the no-data view
	  * when the rows are null or empty.
	  */
	 public void setParseValue(ArrayList<setGetPoolDayOne> registeredArray,String total_ps,String problem_count, String turnout_percentage)
	 {
		 // The list is stored before the empty check, so a null result also becomes what the
		 // filter buttons use.
		 my_registeredArray=registeredArray;
		  if (registeredArray != null && registeredArray.size() > 0)
	      {
			  if(GetPollDayNineDetailsTAG.equalsIgnoreCase("GetProblemReportDetails"))
			  {
				  findViewById(R.id.dashboardnine_lnr_problemcount).setVisibility(View.VISIBLE);
		    	  findViewById(R.id.dashboard_txt_turnout).setVisibility(View.VISIBLE);
				  findViewById(R.id.dashboardone_listview).setVisibility(View.VISIBLE);
			      findViewById(R.id.btn_container).setVisibility(View.VISIBLE);
		    	  findViewById(R.id.dashboardone_evm).setVisibility(View.VISIBLE);
		    	    // The turnout text is set only when the value is neither "0" nor blank;
		    	    // otherwise the view is still made visible with its layout text.
		    	    if(!turnout_percentage.equals("0")&&turnout_percentage.trim().length()>0)
		    	  {
		    	  ((TextView)findViewById(R.id.dashboard_txt_turnout)).setText("Total Turnout : "+turnout_percentage+"%");
		    	  }
		    	((TextView)findViewById(R.id.dashboardonenine_txt_totalps)).setText("Total PS : "+total_ps);
				((TextView)findViewById(R.id.dashboardone_txt_number)).setText(problem_count);
				findViewById(R.id.aro_details_dataset).setVisibility(View.GONE);
		    	AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, registeredArray,GetPollDayNineDetailsLbel);
				((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
				// Problem codes are counted without regard to case. For example, the codes EVM,
				// lw, OTH and EVM give EVM(2), LW(1) and OTH(1). Any other code is left out of all
				// three counts.
				int EVMCount=0;int LWCount=0;int OthersCount=0;
				for(int i=0;i<my_registeredArray.size();i++)
				{
					if(my_registeredArray.get(i).getProblem().equalsIgnoreCase("EVM"))
					{
						EVMCount=EVMCount+1;
					}
					else if(my_registeredArray.get(i).getProblem().equalsIgnoreCase("LW"))
					{
						LWCount=LWCount+1;
					}
					else if(my_registeredArray.get(i).getProblem().equalsIgnoreCase("OTH"))
					{
						OthersCount=OthersCount+1;
					}
				}
				((Button)findViewById(R.id.dashboard_one_evm)).setText("EVM("+EVMCount+")");
				((Button)findViewById(R.id.dashboard_one_lw)).setText("LW("+LWCount+")");
				((Button)findViewById(R.id.dashboard_one_others)).setText("OTH("+OthersCount+")");
			  }
				else
				{
					// For the other tags there are no counts or filter labels: only the heading
					// row and the list are shown, and the adapter gets the tag instead of the
					// label.
					findViewById(R.id.btn_containerIheading).setVisibility(View.VISIBLE);
				    findViewById(R.id.dashboardone_listview).setVisibility(View.VISIBLE);
					findViewById(R.id.aro_details_dataset).setVisibility(View.GONE);
			    	AdapterPollDayNine d_adapter = new AdapterPollDayNine(DashboardPolldayNine.this, registeredArray,GetPollDayNineDetailsTAG);
					((ListView)findViewById(R.id.dashboardone_listview)).setAdapter(d_adapter);
				}
		  
	      }
		  else
		  {
			  // With no rows, the list is hidden and the no-data view is shown in its place.
			  findViewById(R.id.dashboardone_listview).setVisibility(View.GONE);
			  findViewById(R.id.aro_details_dataset).setVisibility(View.VISIBLE);
		  }
	 }
	

}

/*
 * Fetches three poll-progress reports for a district and parliamentary constituency on a
 * background task and passes them to the BarGraph screen that started it. Each parse overload
 * stores its arguments in fields of this instance and then starts an ACwiseReport. Its
 * doInBackground reads those fields and makes three calls in turn through ParsingUtill, keeping
 * each successful result on the task. onPostExecute casts the Context to BarGraph and hands it the
 * summary JSON, the grid rows and the voting trend. Every task this instance starts reads the same
 * fields.
 */
package com.cybelio.parse;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.cybelio.db.DbHelper;
import com.cybelio.others.ElectionApplication;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.BarGraph;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetACwisePollProgressReport {

	Context mContext;
	/**
	 * Holds "No" until the first response fails to parse as JSON, when it takes the exception
	 * text; onPostExecute shows a toast only when it differs from "No", and nothing resets it
	 * afterwards.
	 */
	String NetworkError="No";
	private String pc_districtid, district_id;
	/**
	 * Starts empty, so the first request is the SOAP call unless the three-argument parse has set
	 * an AC number.
	 */
	private String ac_districtid="";
	private String authenticationJson;
	private ElectionApplication App;
	private String selectedTime;
	public DbHelper DBHelper;
	private String spinnertype;
 
	private boolean isFromBackground=false;
	ArrayList<DistrictListSetGet> districtList;
	private ACwiseReport aCwiseReport = null;
	/**
	 * Only this overload sets spinnertype, which is sent as typew in the grid request; the other
	 * overloads leave it as it was, which is null on a fresh instance.
	 */
	public void parse(String spinnertype,Context mContext,String pc_districtid,String district_id,String selectedTime) {
		this.mContext = mContext;
		this.pc_districtid = pc_districtid;
		this.district_id = district_id;
		this.spinnertype = spinnertype;
		this.selectedTime = selectedTime;
		 aCwiseReport = new ACwiseReport();
		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// waiting in the serial queue.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			aCwiseReport.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			aCwiseReport.execute();
		}
	}
	/**
	 * Same start-up as the first overload, except spinnertype is left unchanged, so typew repeats
	 * whatever an earlier call set.
	 */
	public void parse(Context mContext,String pc_districtid,String district_id,String selectedTime,boolean isFromBackground) {

		this.mContext = mContext;
		this.pc_districtid = pc_districtid;
		this.district_id = district_id;
		this.selectedTime = selectedTime;
		this.isFromBackground = isFromBackground;
		 aCwiseReport = new ACwiseReport();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			aCwiseReport.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			aCwiseReport.execute();
		}
	}

	/**
	 * Method is used to cancel your GetAC wise poll progress task
	 * when you not interested on it's results
	 */
	public void cancelTask() {
		if (aCwiseReport!=null){
			// cancel(true) may interrupt the running request, and AsyncTask then calls onCancelled
			// instead of onPostExecute, so BarGraph receives nothing.
			aCwiseReport.cancel(true);
			// Clearing the reference turns a second cancelTask call into a no-op.
			aCwiseReport=null;
		}
	}
	/**
	 * Once ac_districtid is set it is never cleared, so later calls on this instance also use the
	 * GET request. The task runs on the serial executor and is not kept in aCwiseReport,
	 * so cancelTask cannot stop it.
	 */
	public void parse(Context mContext,String ac_districtid,String selectedTime) {
		
		this.mContext = mContext;
		this.ac_districtid = ac_districtid;
		this.selectedTime = selectedTime;
		
		ACwiseReport mACwiseReport = new ACwiseReport();
		mACwiseReport.execute();
	}

	/**
	 * Results are kept in the task's fields and read on the UI thread in onPostExecute; each one
	 * stays null if its call fails.
	 */
	public class ACwiseReport extends
			AsyncTask<Boolean, Boolean, Boolean> {
		ProgressDialog dialog_progress;
		String first_value_no;
		String second_value_no;
		/**
		 * Set only when the first response has Message "Success"; otherwise it reaches BarGraph as
		 * null.
		 */
		JSONObject jsonObject;
		private ArrayList<PollProgressReportGridSetGet> mPollingGridArrayList;
		private VotingTrendsGetSet mVotingTrendsGetSet;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			
			String soapbody ="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ACwisePollProgressReport  xmlns=\"http://tempuri.org/\"><DCID>"
					+ ParsingUtill.xmlText(district_id)
					+ "</DCID><starttime>"
					+ selectedTime
					+ "</starttime><PCNO>"
					+ ParsingUtill.xmlText(pc_districtid)
					+"</PCNO><PhaseNo>" + new Prefs(mContext).getPhaseNo() + "</PhaseNo></ACwisePollProgressReport ></soap:Body></soap:Envelope>";
			 ParsingUtill mParsingUtill=new ParsingUtill(); 
			 // With an AC number set, the polling-station-wise report is fetched by GET instead
			 if(ac_districtid!=null && ac_districtid.length()>0){
				 // Only the AC number is URI-encoded; selectedTime and the phase number go into
				 // the query string as they are.
				 soapbody="http://election-service.example/CEODBService.asmx/PSwisePollProgressReport?starttime="+selectedTime+"&ACNO="+Uri.encode(ac_districtid)+
						 
						 "&PhaseNo="+new Prefs(mContext).getPhaseNo();
				 authenticationJson = mParsingUtill.startGetParssing(soapbody);
				}else{
					authenticationJson = mParsingUtill.StartParssing(soapbody);
				}
				try{
					
					// A null response skips parsing and leaves NetworkError at "No", so that
					// failure produces no toast.
					if(authenticationJson!=null){
						JSONObject mObject=new JSONObject(authenticationJson);
						// getString throws JSONException when "Message" is absent, which puts the
						// error text into NetworkError.
						if(mObject.getString("Message").equals("Success")){
							this.jsonObject=mObject;
						}
					}
				}catch(JSONException e){
					NetworkError=e.toString();
					e.printStackTrace();
				}		
			
			
				// The grid request is always sent as SOAP with the district and PC, even when the
				// first call used the AC-number GET.
				soapbody="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><PollProgressReportGrid  xmlns=\"http://tempuri.org/\"><DCID>"
						+ ParsingUtill.xmlText(district_id)
						+ "</DCID><starttime>"
						+ selectedTime
						+ "</starttime><PCNO>"
						+ ParsingUtill.xmlText(pc_districtid)
						+"</PCNO><typew>" + spinnertype + "</typew><PhaseNo>" + new Prefs(mContext).getPhaseNo() + "</PhaseNo></PollProgressReportGrid></soap:Body></soap:Envelope>";
				mParsingUtill=new ParsingUtill(); 
				authenticationJson = mParsingUtill.StartParssing(soapbody);
					// Any failure here is only printed; the list is created before the loop, so a
					// row missing a key stops parsing and keeps the rows already added.
					try{
						
						if(authenticationJson!=null){JSONObject mObject=new JSONObject(authenticationJson);
							if(mObject.getString("Message").equals("Success")){
								JSONArray jArray=mObject.getJSONArray("CurrentVotingTrends");	
								mPollingGridArrayList=new ArrayList<PollProgressReportGridSetGet>();
								// For example, a three-element CurrentVotingTrends array yields
								// three grid items in the same order.
								for (int i = 0; i < jArray.length(); i++) {
									PollProgressReportGridSetGet setPollProgressReportGridSetGet=new PollProgressReportGridSetGet();
									JSONObject jsonObject = jArray.getJSONObject(i);
									setPollProgressReportGridSetGet.setName(jsonObject.getString("Name"));
									setPollProgressReportGridSetGet.setPollPercent(jsonObject.getString("PollPercent"));
									setPollProgressReportGridSetGet.setTotalElecFromTotalPs(jsonObject.getString("TotalElecFromTotalPs"));
									setPollProgressReportGridSetGet.setTotalPoll(jsonObject.getString("TotalPoll"));
									setPollProgressReportGridSetGet.setTotalPsCount(jsonObject.getString("TotalPsCount"));
									setPollProgressReportGridSetGet.setTotalVotersReoprtedPS(jsonObject.getString("TotalVotersReoprtedPS"));
									setPollProgressReportGridSetGet.setVotingPsCount(jsonObject.getString("VotingPsCount"));
									mPollingGridArrayList.add(setPollProgressReportGridSetGet);
								}
							}
						}
					
					} catch (Exception e) {
						e.printStackTrace();
					}	
			
			
			soapbody ="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><VotingTrendsPhase  xmlns=\"http://tempuri.org/\"><DCID>"
					+ ParsingUtill.xmlText(district_id)
					+ "</DCID><starttime>"
					+ selectedTime
					+ "</starttime><PCNO>"
					+ ParsingUtill.xmlText(pc_districtid) + "</PCNO><PhaseNo>" + new Prefs(mContext).getPhaseNo() + "</PhaseNo></VotingTrendsPhase ></soap:Body></soap:Envelope>";
			mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill.StartParssing(soapbody);

			try {
				if (authenticationJson != null) {
					JSONObject jsonObject = new JSONObject(
							authenticationJson);
					// optString with a default of "" turns missing trend fields into empty strings
					// instead of failing the whole call.
					if (jsonObject.getString("Message").equals("Success")) {
						JSONObject mObject = jsonObject.getJSONObject("VotingTrend");
						
						mVotingTrendsGetSet = new VotingTrendsGetSet();
						mVotingTrendsGetSet.setLastUpdateTime(mObject.optString("LastUpdateTime", ""));
						mVotingTrendsGetSet.setPollPercent(mObject.optString("PollPercent", ""));
						mVotingTrendsGetSet.setPSReported(mObject.optString("PSReported", ""));
						mVotingTrendsGetSet.setPSReportedElec(mObject.optString("PSReportedElec", ""));
						mVotingTrendsGetSet.setTotal_PS(mObject.optString("Total_PS", ""));
						mVotingTrendsGetSet.setVtr(mObject.optString("Vtr", ""));
						// The result depends only on this third call, so BarGraph can be handed a
						// null summary or grid when the earlier calls failed.
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On false, a toast appears only if the first call's response could not be parsed.
			if(result) {
                ((BarGraph) mContext).setParseValuePollProgressReport(jsonObject);
                ((BarGraph) mContext).setGraphItemValue(mPollingGridArrayList, "AC Name");
                ((BarGraph) mContext).setParseValue(mVotingTrendsGetSet);
            } else if(!NetworkError.equals("No"))
				Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Requests poll-day dashboard figures for a user, district, PC and AC and passes the parsed reply
 * to a Dashboard screen. Either parse overload stores the query values in fields and starts
 * PollDayDashboardInfo. Its onPreExecute shows a busy indicator, and doInBackground sends a
 * GetPollDayDashboard SOAP envelope through ParsingUtill and checks the JSON reply. onPostExecute
 * then delivers the reply on the UI thread and restores the indicator. The user name and type come
 * from the caller, not from Prefs.
 */
package com.cybelio.parse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenrivia.R;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.Dashboard;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPollDayDashboard {

	
	String welcome_note;
	String Username,Usertype,District,pc,ac;
	Context mContext;
	private String authenticationJson;
	/**
	 * Set to a JSONException's text when parsing fails; any value other than "No" makes
	 * onPostExecute show it as a toast.
	 */
	String NetworkError="No";
	
	/**
	 * mContext must be a Dashboard Activity, because onPostExecute casts it to that type outside
	 * any try block.
	 */
	public void parse(Context mContext, String Username,String Usertype,String District, String pc, String ac) {
		this.mContext = mContext;	
		this.Username=Username;
		this.Usertype=Usertype;
		this.District=District;
		this.pc=pc;
		this.ac=ac;
		PollDayDashboardInfo mPollDayDashboardInfo = new PollDayDashboardInfo();
		
		// From Honeycomb on, execute() runs tasks one after another, so the thread pool lets this
		// request run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mPollDayDashboardInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else{
			mPollDayDashboardInfo.execute();
		}
	}
	
	/**
	 * Stores the same fields and starts the task in the same way as the six-argument overload.
	 */
	public void parse(Context mContext, String Username,String Usertype,String District, String pc, String ac, String timer) {
		this.mContext = mContext;	
		this.Username=Username;
		this.Usertype=Usertype;
		this.District=District;
		this.pc=pc;
		this.ac=ac;
		PollDayDashboardInfo mPollDayDashboardInfo = new PollDayDashboardInfo();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mPollDayDashboardInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else{
			mPollDayDashboardInfo.execute();
		}
	}

	public class PollDayDashboardInfo extends AsyncTask<Boolean, Boolean, Boolean> {

		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;
		ProgressDialog dialog_progress;
		String first_value_no,second_value_no;
		/**
		 * jsonObject receives the PollDayDashboard sub-object, but onPostExecute hands over
		 * mObject, the whole reply including its Message key.
		 */
		JSONObject jsonObject;
		JSONObject mObject;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Each lookup has its own try, so a failed cast leaves that view null and the dialog
			// branch is taken.
			try {
				loadingProgressBar = (ProgressBar) ((Activity) mContext)
						.findViewById(R.id.commontopbar_btn_refresh_pbar);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				commontopbar_btn_refresh = (ImageButton) ((Activity) mContext)
						.findViewById(R.id.commontopbar_btn_refresh);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The spinner replaces the refresh button only when both views exist; otherwise a
				// ProgressDialog is shown and dismissed later.
				if ((loadingProgressBar != null)
						&& (commontopbar_btn_refresh != null)) {
					commontopbar_btn_refresh.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.VISIBLE);
				} else {
					dialog_progress = new ProgressDialog(mContext);
					dialog_progress.setMessage("Loading..");
					dialog_progress.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// Only PhaseNo is read from Prefs; the other values come from parse and pass through
			// ParsingUtill.xmlText.
			String Query = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body>"
					+ "<GetPollDayDashboard  xmlns=\"http://tempuri.org/\">"
					+ "<UserName>"+ParsingUtill.xmlText(Username)+"</UserName>"
					+ "<UserType>"+ParsingUtill.xmlText(Usertype)+"</UserType>"
					+ "<District>"+ParsingUtill.xmlText(District)+"</District>"
					+ "<PC>"+ParsingUtill.xmlText(pc)+"</PC>"
					+ "<AC>"+ParsingUtill.xmlText(ac)+"</AC>"
					+ "<PhaseNo>"+new Prefs(mContext).getPhaseNo()+"</PhaseNo>"
					+ "</GetPollDayDashboard >"
					+ "</soap:Body></soap:Envelope>";
			ParsingUtill mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill.StartParssing(Query );
			
		
			try {
				// A null reply, or a Message other than Success, returns false without recording
				// an error, so onPostExecute neither calls the Dashboard nor shows a toast.
				if (authenticationJson != null) {
					mObject = new JSONObject(authenticationJson);
					String status = mObject.getString("Message");
			
					if (status.equals("Success")) {

						 // getJSONObject throws when PollDayDashboard is missing; the catch below
						 // records the error, so the user sees it as a toast.
						 jsonObject = mObject.getJSONObject("PollDayDashboard");
	                      
						
						return true;

					}
				}

			} catch (JSONException e) {
				NetworkError=e.toString();
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
                ((Dashboard)mContext).setParseValuePollDayDashboard(mObject);
				
				
			}else {
            	if(!NetworkError.equals("No")){
            		Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT).show();
            	}
				
			}

			// Restores whichever indicator onPreExecute chose: the button and spinner pair, or the
			// dialog.
			try {
				if ((loadingProgressBar != null)
						&& (commontopbar_btn_refresh != null)) {
					if (commontopbar_btn_refresh.getVisibility() != View.VISIBLE) {
						commontopbar_btn_refresh.setVisibility(View.VISIBLE);
					}
					if (loadingProgressBar.getVisibility() != View.GONE) {
						loadingProgressBar.setVisibility(View.GONE);
					}

				} else if (dialog_progress != null) {
					dialog_progress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Fetches the values of the ARODetails object for a District, pc and ac, and hands them to the
 * RoDetails screen. parse stores the three filters in fields and then starts GetRODetailsInfo.
 * onPreExecute shows a busy indicator on the UI thread. doInBackground builds a SOAP envelope from
 * the filters plus the user name, user type and phase number held in Prefs, passes it to
 * ParsingUtill and fills aro_list from the JSON reply. onPostExecute delivers the list and
 * restores the indicator. The inner task reads the outer fields, so parse must set them before it
 * starts the task.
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

import com.zenrivia.R;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.RoDetails;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetRODetails {
	Context mContext;
	private String authenticationJson;
	
	/**
	 * Written on the background thread and read in onPostExecute. AsyncTask runs those two one
	 * after the other, so no locking is used. The list belongs to the outer object, not to the
	 * task.
	 */
	private ArrayList<String> aro_list = new ArrayList<String>();

	String District,pc,ac;
	
	public void parse(Context mContext, String District,String pc,String ac) {
		this.mContext = mContext;
		this.District=District;
		this.pc=pc;
		this.ac=ac;
		
		GetRODetailsInfo mRODetailsInfo = new GetRODetailsInfo();
		// From HONEYCOMB on, a plain execute() queues tasks to run one at a time. The thread pool
		// lets this request run alongside other tasks. Older versions already ran execute() on a
		// pool.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mRODetailsInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mRODetailsInfo.execute();
		}
	}

	/**
	 * All three generic types are Boolean. Only the result is used: it is true when the reply's
	 * Message is Success.
	 */
	public class GetRODetailsInfo extends AsyncTask<Boolean, Boolean, Boolean> {
		ProgressDialog dialog_progress;
		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;

		// Variables for store data //
		String first_value_no, second_value_no;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The cast throws if mContext is not an Activity. The exception is only logged and the
			// field stays null, which sends the code to the dialog branch below.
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
				// The inline spinner needs both views: the refresh button is hidden and the bar is
				// shown in its place. If either view is missing, for example on a layout without
				// the top bar, a ProgressDialog is shown instead.
				if (loadingProgressBar != null
						&& commontopbar_btn_refresh != null) {
					commontopbar_btn_refresh.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.VISIBLE);
				} else {
					// Show progress dialog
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
			// Build SOAP request //
			String XML_Parameter = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body>"
					+ "<GetRODetails  xmlns=\"http://tempuri.org/\">" 
					+ "<UserName>"+ParsingUtill.xmlText(new Prefs(mContext).getUserName())+"</UserName>"
					+"<UserType>"+ParsingUtill.xmlText(new Prefs(mContext).getUserTypeID())+"</UserType>"
					+ "<District>"+ParsingUtill.xmlText(District)+"</District>"
					+ "<PC>"+ParsingUtill.xmlText(pc)+"</PC>"
					+ "<AC>"+ParsingUtill.xmlText(ac)+"</AC>"
					+ "<PhaseNo>"+new Prefs(mContext).getPhaseNo()+"</PhaseNo>"
					+ "</GetRODetails >"+ "</soap:Body>"
					+ "</soap:Envelope>";

			// Parsing Class Initialization //
			ParsingUtill mParsingUtill = new ParsingUtill();

			// A null result skips all parsing below, and the task returns false.
			authenticationJson = mParsingUtill.StartParssing(XML_Parameter);
			
			// start parsing //
			try {
				if (authenticationJson != null) {
					JSONObject jsonObject = new JSONObject(authenticationJson);

					// The match is exact and case-sensitive. Any other Message, or a missing key
					// that throws JSONException, ends in false.
					if(jsonObject.getString("Message").equals("Success")){

						JSONObject mObject = jsonObject.getJSONObject("ARODetails");
						
						// Copies every value of ARODetails in the order names() returns the keys,
						// and drops the keys. For {"a":"X","b":"Y"} the list gains X and Y. An
						// empty object makes names() return null, so the loop throws and the catch
						// below returns false.
						for ( int i = 0;i<mObject.names().length(); i++) {

							second_value_no = mObject.getString(mObject.names().get(i).toString());

							aro_list.add(second_value_no);
						}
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

			// This runs whatever the result, so on failure the screen still gets aro_list, which
			// may be empty. If mContext is not a RoDetails the cast throws, the exception is
			// logged, and the indicator is still reset below.
			try{
				((RoDetails)mContext).setParseValue(aro_list);
			}catch(Exception e){
				e.printStackTrace();
			}

			// If progress bar is present in xml layout //
			try {
				// Uses the same test on the same fields as onPreExecute, so it undoes exactly the
				// branch taken there.
				if (loadingProgressBar != null
						&& commontopbar_btn_refresh != null) {
					if (commontopbar_btn_refresh.getVisibility() != View.VISIBLE) {
						commontopbar_btn_refresh.setVisibility(View.VISIBLE);
					}
					if (loadingProgressBar.getVisibility() != View.GONE)
						loadingProgressBar.setVisibility(View.GONE);
				} else {
					// Stays null if creating the dialog failed in onPreExecute.
					if (dialog_progress != null)
						dialog_progress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	
}

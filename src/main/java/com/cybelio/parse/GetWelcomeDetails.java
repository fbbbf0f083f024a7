/*
 * Loads welcome data for a user, user type, District, pc and ac, and passes it to the Dashboard
 * screen. parse copies its six arguments into fields and starts WelcomeDetailsInfo. onPreExecute
 * shows a busy indicator. doInBackground sends the SOAP envelope through ParsingUtill and splits
 * the JSON reply into a welcome note, a sector total and a list of text lines. onPostExecute hands
 * these over, or shows a JSON error as a toast, and then hides the indicator. Unlike the other
 * requests here, the user name and type come from the caller rather than from Prefs.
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWelcomeDetails {
	Context mContext;
	private String authenticationJson;
	/**
	 * Each entry is a line of the form key : value, built from UserWelcomeDetails.
	 */
	private ArrayList<String> welcome_list = new ArrayList<String>();
	String welcome_note,total_sector;
	
	/**
	 * NetworkError changes only when a JSONException occurs. A null reply or a non-Success Message
	 * leaves it at No, so those failures show no toast.
	 */
	String District,Usertype,pc,ac,Username,NetworkError="No";
	
	public void parse(Context mContext, String Username, String Usertype,String District,String pc,String ac) {
		this.mContext = mContext;
		this.Username=Username;
		this.Usertype=Usertype;
		this.District=District;
		this.pc=pc;
		this.ac=ac;
		WelcomeDetailsInfo mWelcomeDetailsInfo = new WelcomeDetailsInfo();
		// On HONEYCOMB and later, the pool executor lets this task run alongside others instead of
		// waiting in the serial queue used by execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWelcomeDetailsInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mWelcomeDetailsInfo.execute();
		}
	}

	public class WelcomeDetailsInfo  extends AsyncTask<Boolean, Boolean, Boolean> {
		ProgressDialog dialog_progress;
		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;

		// Variables for store data //
		String first_value_no, second_value_no;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The view lookups need mContext to be an Activity. If the cast fails, both fields
			// stay null and the dialog path is used.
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
				// The spinner replaces the refresh button only when both views exist. Otherwise a
				// ProgressDialog stands in.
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
					+ "<GetWelcomeDetails  xmlns=\"http://tempuri.org/\">" 
					+ "<UserName>"+ParsingUtill.xmlText(Username)+"</UserName>"
					+"<UserType>"+ParsingUtill.xmlText(Usertype)+"</UserType>"
					+ "<District>"+ParsingUtill.xmlText(District)+"</District>"
					+ "<PC>"+ParsingUtill.xmlText(pc)+"</PC>"
					+ "<AC>"+ParsingUtill.xmlText(ac)+"</AC>"
					+ "<PhaseNo>"+new Prefs(mContext).getPhaseNo()+"</PhaseNo>"
					+ "</GetWelcomeDetails >"+ "</soap:Body>"
					+ "</soap:Envelope>";

			// Parsing Class Initialization //
			ParsingUtill mParsingUtill = new ParsingUtill();

			// A null reply skips parsing and returns false.
			authenticationJson = mParsingUtill.StartParssing(XML_Parameter);
			
			// start parsing //
			try {
				if (authenticationJson != null) {
					JSONObject mObject = new JSONObject(authenticationJson);
					// Only an exact Success fills the outputs. Any other Message returns false.
					if(mObject.getString("Message").equals("Success")){
							JSONObject jsonObject = mObject.getJSONObject("UserWelcomeDetails");
							// WelcomeNote is kept apart from the list, while TotalSector is read
							// from the top level of the reply.
							welcome_note = mObject.getJSONObject("UserWelcomeDetails").getString("WelcomeNote");
							total_sector = mObject.getString("TotalSector");
							// Adds a key : value line for every key except WelcomeNote, compared
							// ignoring case. For {"WelcomeNote":"Hi","Count":"12"} the list gains
							// Count : 12. second_value_no ends up holding the value of the last
							// key visited.
							for ( int i = 0;i<jsonObject.names().length(); i++) {
								if(!jsonObject.names().get(i).toString().equalsIgnoreCase("WelcomeNote")){
								second_value_no = jsonObject.getString(jsonObject.names().get(i).toString());
								welcome_list.add(jsonObject.names().get(i).toString()+" : "+jsonObject.getString(jsonObject.names().get(i).toString()));
								}
							}
						return true;
					}
				}	
			}catch (JSONException e) {
				NetworkError=e.toString();
				e.printStackTrace();
			} 
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// On success the values are passed by position, so the order must match
			// Dashboard.setParseValue.
			if(result){
				((Dashboard)mContext).setParseValue(first_value_no, second_value_no, welcome_list,welcome_note,total_sector);
			}else{
				// The toast appears only when a JSONException has replaced No.
				if(!NetworkError.equals("No")){
					Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT).show();
				}
			}
				// Cleanup runs whether or not the request succeeded. It uses the same test as
				// onPreExecute, so the matching indicator is removed.
				try {
					if (loadingProgressBar != null
							&& commontopbar_btn_refresh != null) {
						if (commontopbar_btn_refresh.getVisibility() != View.VISIBLE) {
							commontopbar_btn_refresh.setVisibility(View.VISIBLE);
						}
						if (loadingProgressBar.getVisibility() != View.GONE)
							loadingProgressBar.setVisibility(View.GONE);
					} else {
						if (dialog_progress != null)
							dialog_progress.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
	}
}

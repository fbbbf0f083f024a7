/*
 * Fetches one list of polling-station rows for a district, PC and AC and hands it to a
 * RegisterPODetails screen. The SOAP operation name passed in selects which list is fetched. parse
 * stores the query values in fields and starts PSDetailsInfo. onPreExecute shows a busy indicator,
 * and doInBackground builds the SOAP envelope, sends it through ParsingUtill and turns the JSON
 * reply into setGetPoolDayOne objects. onPostExecute then delivers the list on the UI thread and
 * restores the indicator. The task reads the outer fields, so they must be set before it starts.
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
import com.cybelio.uiscreen.RegisterPODetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPollDay1DetailsPSRegistered {

	
	/**
	 * Maintag is both the SOAP element name sent to the server and the key that picks which JSON
	 * array is read from the reply.
	 */
	String welcome_note,Maintag;
	String District,pc,ac;
	Context mContext;
	/**
	 * Rebuilt by doInBackground only when the reply's Message is Success; otherwise it keeps its
	 * earlier value, which is null on a fresh instance.
	 */
	ArrayList<setGetPoolDayOne> registeredArray;
	private ArrayList<String> welcome_list = new ArrayList<String>();
	private String authenticationJson;
	/**
	 * Holds the text of the last JSONException, or the marker "No" when none was recorded;
	 * onPostExecute uses it to choose between delivering the list and showing a toast.
	 */
	String NetworkError="No";
	
	/**
	 * mContext must be a RegisterPODetails Activity, because onPostExecute casts it to that type
	 * outside any try block.
	 */
	public void parse(Context mContext, String mainTag,String District, String pc, String ac) {
		this.Maintag=mainTag;
		this.mContext = mContext;	
		this.District=District;
		this.pc=pc;
		this.ac=ac;
		PSDetailsInfo mPSDetailsInfo = new PSDetailsInfo();
		
		// From Honeycomb on, execute() runs tasks one after another, so the thread pool lets this
		// request run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mPSDetailsInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else{
			mPSDetailsInfo.execute();
		}
	}

	public class PSDetailsInfo extends AsyncTask<Boolean, Boolean, Boolean> {

		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;
		ProgressDialog dialog_progress;
		String first_value_no,second_value_no;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Each lookup has its own try, so a failed cast leaves that view null and the dialog
			// branch below is taken instead.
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

			// The spinner replaces the refresh button only when the screen has both views;
			// otherwise a ProgressDialog is shown, and onPostExecute dismisses it.
			try {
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
			// UserName, UserType and PhaseNo come from Prefs, while District, PC and AC come from
			// parse; text values pass through ParsingUtill.xmlText, and Maintag names both the
			// opening and the closing element.
			String Query = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body>"
					+ "<"+Maintag+"  xmlns=\"http://tempuri.org/\">"
					+ "<UserName>"+ParsingUtill.xmlText(new Prefs(mContext).getUserName())+"</UserName>"
					+ "<UserType>"+ParsingUtill.xmlText(new Prefs(mContext).getUserTypeID())+"</UserType>"
					+ "<District>"+ParsingUtill.xmlText(District)+"</District>"
					+ "<PC>"+ParsingUtill.xmlText(pc)+"</PC>"
					+ "<AC>"+ParsingUtill.xmlText(ac)+"</AC>"
					+ "<PhaseNo>"+new Prefs(mContext).getPhaseNo()+"</PhaseNo>"
					+ "</"+Maintag+" >"
					+ "</soap:Body></soap:Envelope>";
			ParsingUtill mParsingUtill = new ParsingUtill();
			// A null reply skips parsing, so the method returns false and NetworkError stays
			// unchanged.
			authenticationJson = mParsingUtill.StartParssing(Query);
			
		
			try {
				if (authenticationJson != null) {
					JSONObject mObject = new JSONObject(authenticationJson);
					String status = mObject.getString("Message");
			
					// Any Message other than Success also returns false without recording an
					// error.
					if (status.equals("Success")) {

						JSONArray mJsonArray = null;
						
						registeredArray	=new ArrayList<setGetPoolDayOne>();
						
						// Each operation name maps to its own array key;
						// GetPollDay1DetailsNotReached and GetNotReachedRC both read NotReached.
						if(Maintag.equals("GetPollDay1DetailsPSRegistered"))
						{
							mJsonArray = mObject.getJSONArray("RegisteredPSDetails");
						}else if(Maintag.equals("GetPollDay1DetailsPSUnRegistered")){
							mJsonArray = mObject.getJSONArray("UnRegisterdPSDetails");
						}
						else if(Maintag.equals("GetPollDay1DetailsSafelyReached")){
							mJsonArray = mObject.getJSONArray("SafelyReached");
						}
						else if(Maintag.equals("GetPollDay1DetailsNotReached")){
							mJsonArray = mObject.getJSONArray("NotReached");
						}
						else if(Maintag.equals("VTRUnReportedDetails")){
							mJsonArray = mObject.getJSONArray("UnreportedPS");
						}
						else if(Maintag.equals("GetDetailsSafelyReachedRC")){
							mJsonArray = mObject.getJSONArray("SafelyReachedRC");
						}
						else if(Maintag.equals("GetNotReachedRC")){
							mJsonArray = mObject.getJSONArray("NotReached");
						}
						
						// mObject is reassigned to each element, so a reply with a three-element
						// array yields three setGetPoolDayOne rows in array order.
						for (int i = 0; i < mJsonArray.length(); i++) {

							setGetPoolDayOne mSetGetPoolDayOne = new setGetPoolDayOne();

							mObject = mJsonArray.getJSONObject(i);

							// Each key is read in its own try, so a missing key leaves that
							// property unset without dropping the row.
							try {
								String value = mObject.getString("PS");
								if (value != null) {
									mSetGetPoolDayOne.setPS(value);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							try {
								String value = mObject.getString("Mobile_No");
								if (value != null) {
									mSetGetPoolDayOne.setMobile_No(value);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							try {
								String value = mObject.getString("xcv");
								if (value != null) {
									mSetGetPoolDayOne.setMobile_No(value);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							registeredArray.add(mSetGetPoolDayOne);
						}
						
						
						return true;

					}
				}

			} catch (JSONException e) {
				// This text is later shown to the user in a toast.
				NetworkError=e.toString();
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// type is true only for GetPollDay1DetailsPSUnRegistered and is passed to the screen
			// with the list.
			boolean type = false;
			if (Maintag.equals("GetPollDay1DetailsPSUnRegistered")) {
                type = true;
            }
			if (result) {
                ((RegisterPODetails)mContext).setParseValue(registeredArray, type);
            }else {
            	// With no recorded JSON error, such as a null reply or a non-Success Message, the
            	// screen is still called, and registeredArray may be null or hold an earlier run's
            	// rows.
            	if(NetworkError.equals("No")){
            		((RegisterPODetails)mContext).setParseValue(registeredArray, type);
            	}else{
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

/*
 * Fetches one of the mock-poll or poll-progress station lists for a district, PC and AC and hands
 * it to a MockPollDetails screen. parse records the operation name and area values and starts
 * PollDayDetailsInfo. doInBackground sends a SOAP request named after that operation through
 * ParsingUtill. It then picks the matching array from the JSON reply and builds setGetPoolDayOne
 * rows of PS and Mobile_No. onPostExecute delivers the rows on the UI thread, or shows the JSON
 * error as a toast. The task reads the outer fields, so they must be set before it starts.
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
import com.cybelio.uiscreen.MockPollDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPollDayDetails {

	
	/**
	 * Maintag is both the SOAP element name sent and the key that selects which JSON array is read
	 * from the reply.
	 */
	String welcome_note,Maintag;
	String District,pc,ac;
	Context mContext;
	/**
	 * Rebuilt only when the reply's Message is Success; otherwise it keeps its earlier value,
	 * which is null on a fresh instance.
	 */
	ArrayList<setGetPoolDayOne> registeredArray;
	private ArrayList<String> welcome_list = new ArrayList<String>();
	private String authenticationJson;
	/**
	 * Holds a JSONException's text, or the marker "No"; onPostExecute uses it to choose between
	 * delivering the list and showing a toast.
	 */
	String NetworkError="No";
	
	/**
	 * mContext must be a MockPollDetails Activity, because onPostExecute casts it to that type
	 * outside any try block.
	 */
	public void parse(Context mContext, String Maintag,String District, String pc, String ac) {
		this.Maintag=Maintag;
		this.mContext = mContext;	
		this.District=District;
		this.pc=pc;
		this.ac=ac;
		PollDayDetailsInfo mPollDayDetailsInfo = new PollDayDetailsInfo();
		
		// The thread pool lets this request run alongside other tasks instead of waiting its turn
		// on the serial default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mPollDayDetailsInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else{
			mPollDayDetailsInfo.execute();
		}
	}

	public class PollDayDetailsInfo extends AsyncTask<Boolean, Boolean, Boolean> {

		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;
		ProgressDialog dialog_progress;
		String first_value_no,second_value_no;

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

			// The spinner replaces the refresh button only when both views exist; otherwise a
			// ProgressDialog is shown and dismissed in onPostExecute.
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
			// Resetting the marker first stops an error from an earlier run on this instance from
			// blocking delivery of a later result.
			NetworkError = "No";
			// UserName, UserType and PhaseNo come from Prefs, while District, PC and AC come from
			// parse and pass through ParsingUtill.xmlText.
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
			authenticationJson = mParsingUtill.StartParssing(Query );
			
		
			try {
				// A null reply, or a Message other than Success, returns false with NetworkError
				// still "No", so the screen is still called in onPostExecute.
				if (authenticationJson != null) {
					JSONObject mObject = new JSONObject(authenticationJson);
					String status = mObject.getString("Message");
			
					if (status.equals("Success")) {

						JSONArray mJsonArray = null;
						
						registeredArray	=new ArrayList<setGetPoolDayOne>();
						
						// Each of the five operation names maps to one array key in the reply.
						if(Maintag.equals("GetMockPollNotConductedDetails"))
						{
							mJsonArray = mObject.getJSONArray("MockPollNotConducted");
						}
						else if(Maintag.equals("GetPollNotStartedDetails"))
						{
							mJsonArray = mObject.getJSONArray("PollNotStarted");
						}
						
						else if(Maintag.equals("GetMockPollConductedDetails")){
							mJsonArray = mObject.getJSONArray("MockPollConducted");
						}
						else if(Maintag.equals("GetPollStartedDetails")){
							mJsonArray = mObject.getJSONArray("PollStarted");
						}
						else if(Maintag.equals("GetPollFinishedDetails")){
							mJsonArray = mObject.getJSONArray("PollFinished");
						}
						
						
						// mObject is reassigned to each element, so a two-element PollStarted
						// array yields two rows in array order.
						for (int i = 0; i < mJsonArray.length(); i++) {

							setGetPoolDayOne mSetGetPoolDayOne = new setGetPoolDayOne();

							mObject = mJsonArray.getJSONObject(i);

							// Each key is read in its own try, so a missing PS or Mobile_No leaves
							// that property unset and the row is still added.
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
							
							
							registeredArray.add(mSetGetPoolDayOne);
						}
						
						
						return true;

					}
				}

			} catch (JSONException e) {
				// This text is later shown to the user in a toast instead of calling the screen.
				NetworkError=e.toString();
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
                ((MockPollDetails)mContext).setParseValue(registeredArray);
				
				
			}else {
            	// With no recorded error, the screen receives registeredArray, which may be null
            	// or hold an earlier run's rows.
            	if(NetworkError.equals("No")){
            		((MockPollDetails)mContext).setParseValue(registeredArray);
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

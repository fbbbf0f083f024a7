/*
 * Sends a GetPollDay1 SOAP request built from the caller's user, user type, district, PC and AC,
 * plus the phase number from Prefs. A successful reply's "PollDay1" object is passed to
 * Dashboard.setParseValuePollDayOne. parse saves its arguments in fields and launches the inner
 * AsyncTask, which reads them on a worker thread. The task swaps in a busy indicator before the
 * call, converts the JSON string returned by ParsingUtill.StartParssing, and on the UI thread
 * either delivers the object or toasts a JSON error before restoring the indicator.
 */
package com.cybelio.parse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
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

public class GetPollDayOne {
	Context mContext;
	private ArrayList<String> welcome_list = new ArrayList<String>();

	private String authenticationJson;
	String Username, Usertype, District, pc, ac;
	String welcome_note;
	/**
	 * Stays "No" unless a JSONException is caught, in which case it holds the exception text that
	 * onPostExecute toasts. parse never sets it back.
	 */
	String NetworkError = "No";

	public void parse(Context mContext, String Username, String Usertype,
			String District, String pc, String ac) {
		this.mContext = mContext;
		this.Username = Username;
		this.Usertype = Usertype;
		this.District = District;
		this.pc = pc;
		this.ac = ac;

		PollDayOneInfo pollDayOneInfo = new PollDayOneInfo();
		// From Honeycomb on, execute queues tasks on one serial executor, so the thread pool is
		// used to avoid waiting behind unrelated tasks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			pollDayOneInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			pollDayOneInfo.execute();
	}

	/**
	 * Turns any value, including null as "null", into escaped element text, so an AC of "1&2" is
	 * sent as "1&amp;2".
	 */
	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	public class PollDayOneInfo extends
			AsyncTask<Boolean, Boolean, Boolean> {
		ProgressDialog dialog_progress;

		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				loadingProgressBar = (ProgressBar) ((Activity) mContext)
						.findViewById(R.id.commontopbar_btn_refresh_pbar);
			} catch (Exception mex) {
				mex.printStackTrace();
			}
			try {
				commontopbar_btn_refresh = (ImageButton) ((Activity) mContext)
						.findViewById(R.id.commontopbar_btn_refresh);
			} catch (Exception mex) {
				mex.printStackTrace();
			}
			try {
				// Falls back to a ProgressDialog when the context is not an Activity or either
				// top-bar view is missing. The same null test in onPostExecute picks which
				// indicator to clear.
				if (loadingProgressBar != null
						&& commontopbar_btn_refresh != null) {
					commontopbar_btn_refresh.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.VISIBLE);
				} else {
					dialog_progress = new ProgressDialog(mContext);
					dialog_progress.setMessage("Loading..");
					dialog_progress.show();
				}
			} catch (Exception mex) {
				mex.printStackTrace();
			}
		}

		JSONObject jsonObject;

		@Override
		protected Boolean doInBackground(Boolean... params) {
			String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetPollDay1  xmlns=\"http://tempuri.org/\"><UserName>"
					+ xmlText(Username)
					+ "</UserName><UserType>"
					+ xmlText(Usertype)
					+ "</UserType><District>"
					+ xmlText(District)
					+ "</District><PC>"
					+ xmlText(pc)
					+ "</PC><AC>"
					+ xmlText(ac)
					+ "</AC><PhaseNo>"
					+ xmlText(new Prefs(mContext).getPhaseNo())
					+ "</PhaseNo></GetPollDay1 ></soap:Body></soap:Envelope>";

			ParsingUtill mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill.StartParssing(soapbody);

			JSONObject mObject;
			try {
				// A null reply or a non-"Success" Message returns false silently. A missing
				// Message or PollDay1 key raises JSONException, which sets NetworkError for a
				// toast.
				if (authenticationJson != null) {
					mObject = new JSONObject(authenticationJson);
					if (mObject.getString("Message").equals("Success")) {
						
						jsonObject = mObject.getJSONObject("PollDay1");

						return true;
					}
				}
			} catch (JSONException e) {
				NetworkError = e.toString();
				e.printStackTrace();
			}
			return false;
		}

		String first_value_no;
		String second_value_no;

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Success delivery casts the context to Dashboard, so parse must be given a Dashboard
			// or this line throws ClassCastException.
			if (result == true) {
				
				((Dashboard) mContext).setParseValuePollDayOne(jsonObject);
			} else {
				if (!NetworkError.equals("No")) {
					Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT)
							.show();
				}
			}

			
			try {
				// The indicator is restored on both outcomes, so the refresh button is usable
				// again after a failure.
				if (loadingProgressBar != null
						&& commontopbar_btn_refresh != null) {
					if (commontopbar_btn_refresh.getVisibility() != View.VISIBLE)
						commontopbar_btn_refresh.setVisibility(View.VISIBLE);
					if (loadingProgressBar.getVisibility() != View.GONE)
						loadingProgressBar.setVisibility(View.GONE);
				} else {
					if (dialog_progress != null) {
						dialog_progress.dismiss();
					}
				}
			} catch (Exception mex) {
				mex.printStackTrace();
			}
			
		}
	}
}

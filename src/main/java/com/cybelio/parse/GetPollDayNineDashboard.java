/*
 * Sends a GetTimeWiseReport SOAP request for one user, district, PC and AC, plus the phase number
 * read from Prefs, and passes the "TimeWiseReport" object of a successful reply to the Dashboard
 * activity. parse copies its arguments into fields and starts the inner AsyncTask, whose
 * doInBackground reads those fields off the UI thread, so a later parse on the same instance
 * overwrites them. The task shows a busy indicator first, hands the envelope to
 * ParsingUtill.StartParssing and parses the returned JSON string. It then delivers the object or
 * toasts an error, and restores the indicator.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GetPollDayNineDashboard {
	Context mContext;
	private String authenticationJson;
	String Username, Usertype, District, pc, ac;
	/**
	 * Sentinel "No" means no JSON error was recorded. doInBackground overwrites it with the
	 * exception text, and onPostExecute toasts only when it differs from "No". parse does not
	 * reset it.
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

		PollDayNineDashboardInfo pollDayNineDashboardInfo = new PollDayNineDashboardInfo();
		// From Honeycomb on, plain execute runs tasks one at a time on a shared serial executor.
		// The thread pool lets this request run alongside other pending tasks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			pollDayNineDashboardInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			pollDayNineDashboardInfo.execute();
	}

	/**
	 * Escapes a value for use as XML element text. String.valueOf turns null into "null", and
	 * htmlEncode replaces characters such as & and <, so "A&B" is sent as "A&amp;B".
	 */
	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	public class PollDayNineDashboardInfo extends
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
			// The spinner swap is used only when both views were found. If the context is not an
			// Activity, or its layout lacks either view, a ProgressDialog is shown instead.
			// onPostExecute tests the same pair to undo whichever was used.
			try {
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
			String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetTimeWiseReport  xmlns=\"http://tempuri.org/\"><UserName>"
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
					+ "</PhaseNo></GetTimeWiseReport ></soap:Body></soap:Envelope>";

			ParsingUtill mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill
					.StartParssing(soapbody);

			JSONObject mObject;
			try {
				// A null reply, or a Message other than "Success", returns false with NetworkError
				// left at "No", so nothing is shown. A reply lacking Message or TimeWiseReport
				// throws JSONException, and its text is toasted.
				if (authenticationJson != null) {
					mObject = new JSONObject(
							authenticationJson);
					if (mObject.getString("Message").equals("Success")) {

						jsonObject = mObject.getJSONObject("TimeWiseReport");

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
			// The cast needs the context given to parse to be a Dashboard; any other Activity
			// throws ClassCastException here on success.
			if (result == true) {

				((Dashboard) mContext).setParseValuePollDayNineDashboard(jsonObject);
			} else {
				if (!NetworkError.equals("No")) {
					Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT)
							.show();
				}
			}

			try {
				// The refresh button is brought back whatever the result, so the user can run the
				// request again.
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

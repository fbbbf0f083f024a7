/*
 * Requests the ARO details for a district, PC and AC from the GetARODetails service on a
 * background task and gives the returned values to the ARODetails screen. onPreExecute shows
 * either the top-bar progress bar or a dialog. doInBackground collects every value of the
 * ARODetails object into aro_list. onPostExecute passes that list on and restores the indicator.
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
import com.cybelio.uiscreen.ARODetails;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetARODetails {

	Context mContext;
	/**
	 * Belongs to the outer instance and is never cleared, so a second parse on the same instance
	 * appends to the earlier values.
	 */
	private ArrayList<String>  aro_list=new ArrayList<String>();
	String District, pc, ac;
	private String authenticationJson;

	public void parse(Context mContext, String District, String pc, String ac) {
		this.mContext = mContext;
		this.District = District;
		this.pc = pc;
		this.ac = ac;
		GetARODetailsInfo mARODetailsInfo = new GetARODetailsInfo();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mARODetailsInfo.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mARODetailsInfo.execute();
		}
	}

	public class GetARODetailsInfo extends
			AsyncTask<Boolean, Boolean, Boolean> {
		ProgressDialog dialog_progress;
		 String first_value_no;
		 String second_value_no;
		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each lookup has its own try, so a Context that is not an Activity leaves the field
			// null and falls through to the dialog.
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
				// The inline bar is used only when both views exist; otherwise a ProgressDialog is
				// shown.
				if (loadingProgressBar != null
						&& commontopbar_btn_refresh != null) {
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
			
			// The user name and type come from Prefs and are escaped with the three arguments; the
			// phase number is inserted unescaped.
			String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetARODetails  xmlns=\"http://tempuri.org/\"><UserName>"
					+ ParsingUtill.xmlText(new Prefs(mContext).getUserName())
					+ "</UserName><UserType>"
					+ ParsingUtill.xmlText(new Prefs(mContext).getUserTypeID())
					+ "</UserType><District>"
					+ ParsingUtill.xmlText(District)
					+ "</District><PC>"
					+ ParsingUtill.xmlText(pc)
					+ "</PC><AC>" + ParsingUtill.xmlText(ac) + "</AC><PhaseNo>" + new Prefs(mContext).getPhaseNo() + "</PhaseNo></GetARODetails ></soap:Body></soap:Envelope>";
			ParsingUtill mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill.StartParssing(soapbody);

			try {
				if (authenticationJson != null) {
					JSONObject jsonObject = new JSONObject(
							authenticationJson);
					if (jsonObject.getString("Message").equals("Success")) {

						JSONObject mObject = jsonObject
								.getJSONObject("ARODetails");
						// Values are added in the order names() returns keys, e.g.
						// {"A":"x","B":"y"} adds "x" and "y"; an empty object gives null names(),
						// which throws and ends in false.
						for (int i = 0; i < mObject.names().length(); i++) {
							second_value_no = mObject.getString(mObject
									.names().get(i).toString());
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
			// The list is handed over whatever the result, so a failed call delivers an empty list
			// or one holding earlier values.
			try {
				((ARODetails) mContext).setParseValue(aro_list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Visibility is checked before each change, so the refresh button comes back and
				// the bar hides only when they are not already in those states.
				if (loadingProgressBar != null
						&& commontopbar_btn_refresh != null) {
					if (commontopbar_btn_refresh
							.getVisibility() != View.VISIBLE)
						commontopbar_btn_refresh
								.setVisibility(View.VISIBLE);
					if (loadingProgressBar.getVisibility() != View.GONE)
						loadingProgressBar.setVisibility(View.GONE);
				} else if (dialog_progress != null) {
					dialog_progress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Fetches one of several poll-day report lists for a district, PC and AC, and hands the rows plus
 * three summary counts to the DashboardPolldayNine activity. parse stores the SOAP method name
 * (Maintag) and the area codes in fields, then starts the inner AsyncTask. Its doInBackground
 * fills registeredArray and the summary fields of the outer object, which onPostExecute reads back
 * on the UI thread. Username, user type and phase number come from Prefs at request time rather
 * than from the caller. Each JSON row becomes one setGetPoolDayOne whose copied fields depend on
 * Maintag.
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
import com.cybelio.uiscreen.DashboardPolldayNine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPollDayNineDetails {
	String Maintag;
	Context mContext;
	private ArrayList<String> welcome_list = new ArrayList<String>();

	private String authenticationJson;
	String District, pc, ac;
	String total_ps, problem_count, turnout_percentage;
	/**
	 * "No" marks that no JSON error was caught. It is replaced by the exception text, decides
	 * between a toast and a delivery in onPostExecute, and is not reset by parse.
	 */
	String NetworkError = "No";

	public void parse(Context mContext, String Maintag, String District, String pc, String ac) {
		this.Maintag = Maintag;
		this.mContext = mContext;
		this.District = District;
		this.pc = pc;
		this.ac = ac;
		PollDayNineDetailsInfo pollDayNineDetailsInfo = new PollDayNineDetailsInfo();
		// Since Honeycomb, execute is serial across the app, so the thread pool is chosen there to
		// let this task start without waiting behind others.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			pollDayNineDetailsInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			pollDayNineDetailsInfo.execute();
	}

	/**
	 * String.valueOf makes null into "null" before htmlEncode escapes markup characters, so "A<B"
	 * becomes "A&lt;B" inside its element.
	 */
	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * A new list is assigned only after a reply with Message "Success". Until then it stays null
	 * on this instance, and onPostExecute can pass that null to the activity.
	 */
	ArrayList<setGetPoolDayOne> registeredArray;

	public class PollDayNineDetailsInfo extends AsyncTask<Boolean, Boolean, Boolean> {
		ProgressDialog dialog_progress;

		ProgressBar loadingProgressBar = null;
		ImageButton commontopbar_btn_refresh = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				loadingProgressBar = (ProgressBar) ((Activity) mContext).findViewById(R.id.commontopbar_btn_refresh_pbar);
			} catch (Exception mex) {
				mex.printStackTrace();
			}
			try {
				commontopbar_btn_refresh = (ImageButton) ((Activity) mContext).findViewById(R.id.commontopbar_btn_refresh);
			} catch (Exception mex) {
				mex.printStackTrace();
			}
			try {
				// Both top-bar views must exist for the inline spinner. Otherwise a ProgressDialog
				// is used, and onPostExecute repeats this same test to dismiss the matching
				// indicator.
				if (loadingProgressBar != null && commontopbar_btn_refresh != null) {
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

		/**
		 * Maintag is written unescaped as both the opening and closing element name, so it must be
		 * a valid XML name. Only the area codes and Prefs values pass through xmlText. Returns
		 * true only for the VTRReportDetails and GetProblemReportDetails tags.
		 */
		@Override
		protected Boolean doInBackground(Boolean... params) {
			// Maintag is the SOAP method name and selects how the response is read
			String soapbody = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
					+ Maintag + "  xmlns=\"http://tempuri.org/\"><UserName>"
					+ xmlText(new Prefs(mContext).getUserName()) + "</UserName><UserType>"
					+ xmlText(new Prefs(mContext).getUserTypeID()) + "</UserType><District>"
					+ xmlText(District) + "</District><PC>"
					+ xmlText(pc) + "</PC><AC>"
					+ xmlText(ac) + "</AC><PhaseNo>"
					+ xmlText(new Prefs(mContext).getPhaseNo())+ "</PhaseNo></"
					+ Maintag + " ></soap:Body></soap:Envelope>";

			ParsingUtill mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill.StartParssing(soapbody);

			JSONObject mObject;
			try {
				if (authenticationJson != null) {
					mObject = new JSONObject(authenticationJson);
					if (mObject.getString("Message").equals("Success")) {
						registeredArray = new ArrayList<setGetPoolDayOne>();

						JSONArray jsonArray;

						// All three summary reads share one guard, so the first missing key skips
						// the rest but not the row parsing. Any field left unread keeps its
						// earlier value, which is null on a fresh instance.
						if (Maintag.equals("VTRReportDetails")) {
							try {
								total_ps = mObject.getString("TotalPS");
								problem_count = mObject.getString("ProblemCount");
								turnout_percentage = mObject.getString("TurnOutPercentage");
							} catch (Exception mex) {
								mex.printStackTrace();
							}
							jsonArray = mObject.getJSONArray("ReportedPS");
							setGetPoolDayOne mSetGetPoolDayOne;
							for (int i = 0; i < jsonArray.length(); i++) {
								mSetGetPoolDayOne = new setGetPoolDayOne();
								// mObject is reused for each row, so after the loop it no longer
								// holds the top-level reply; nothing reads the top level after
								// this point.
								mObject = jsonArray.getJSONObject(i);

								// Each field has its own guard, so a row missing one key still
								// gets the others and is still added. For example, a row with PS
								// and PSName but no Percentage yields an entry whose setPercentage
								// was never called.
								try {
									String PS = mObject.getString("PS");
									if (PS != null)
										mSetGetPoolDayOne.setPS(PS);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String PSName = mObject.getString("PSName");
									if (PSName != null)
										mSetGetPoolDayOne.setPSName(PSName);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String TotalPoll = mObject.getString("TotalPoll");
									if (TotalPoll != null)
										mSetGetPoolDayOne.setTotalPoll(TotalPoll);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String Percentage = mObject.getString("Percentage");
									if (Percentage != null)
										mSetGetPoolDayOne.setPercentage(Percentage);
								} catch (Exception mex) {
									mex.printStackTrace();
								}
								registeredArray.add(mSetGetPoolDayOne);

							}
							return true;
						} else if (Maintag.equals("GetProblemReportDetails")) {

							// Unlike the VTRReportDetails branch, these reads are unguarded. A
							// missing TotalPS, ProblemCount or TurnOutPercentage throws
							// JSONException to the outer catch, so no rows are delivered and the
							// error text is toasted.
							total_ps = mObject.getString("TotalPS");
							problem_count = mObject.getString("ProblemCount");
							turnout_percentage = mObject.getString("TurnOutPercentage");

							jsonArray = mObject.getJSONArray("ProblemReportDetails");
							setGetPoolDayOne mSetGetPoolDayOne;
							for (int i = 0; i < jsonArray.length(); i++) {
								mSetGetPoolDayOne = new setGetPoolDayOne();
								mObject = jsonArray.getJSONObject(i);

								try {
									String PS = mObject.getString("PS");
									if (PS != null)
										mSetGetPoolDayOne.setPS(PS);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String AC = mObject.getString("AC");
									if (AC != null)
										mSetGetPoolDayOne.setAC(AC);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String PollResumed = mObject.getString("PollResumed");
									if (PollResumed != null)
										mSetGetPoolDayOne.setPollResumed(PollResumed);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String Problem = mObject.getString("Problem");
									if (Problem != null)
										mSetGetPoolDayOne.setProblem(Problem);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								// The reply keys PONo, SONo and RONo are stored through
								// setPo_number, setSo_number and setRo_number.
								try {
									String PONo = mObject.getString("PONo");
									if (PONo != null)
										mSetGetPoolDayOne.setPo_number(PONo);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String SONo = mObject.getString("SONo");
									if (SONo != null)
										mSetGetPoolDayOne.setSo_number(SONo);
								} catch (Exception mex) {
									mex.printStackTrace();
								}

								try {
									String RONo = mObject.getString("RONo");
									if (RONo != null)
										mSetGetPoolDayOne.setRo_number(RONo);
								} catch (Exception mex) {
									mex.printStackTrace();
								}
								registeredArray.add(mSetGetPoolDayOne);
							}
							return true;
						} else if (Maintag.equals("GetPollDay1DetailsSafelyReached")) {
							// For these two tags control leaves the chain and returns false with
							// no error recorded. onPostExecute therefore still calls setParseValue
							// with the empty list created above. A missing SafelyReached or
							// NotReached key throws instead, and its text is toasted.
							jsonArray = mObject.getJSONArray("SafelyReached");
						} else if (Maintag.equals("GetPollDay1DetailsNotReached")) {
							jsonArray = mObject.getJSONArray("NotReached");
						}

					}
				}
			} catch (JSONException e) {
				NetworkError = e.toString();
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result == true) {
				((DashboardPolldayNine)mContext).setParseValue(registeredArray, total_ps, problem_count, turnout_percentage);
			} else {
				// With no recorded JSON error, the activity is called even on failure. It receives
				// whatever the fields hold: null values after a null or non-Success reply, or an
				// empty list for tags that produce no rows.
				if (NetworkError.equals("No")) {
					((DashboardPolldayNine)mContext).setParseValue(registeredArray, total_ps, problem_count, turnout_percentage);
				} else {
					Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT).show();
				}
			}
			
			try {
				// Restores the refresh button and hides the spinner, or dismisses the dialog,
				// whether the request succeeded or not.
				if (loadingProgressBar != null && commontopbar_btn_refresh != null) {
					if (commontopbar_btn_refresh.getVisibility() != View.VISIBLE)
						commontopbar_btn_refresh.setVisibility(View.VISIBLE);
					if (loadingProgressBar.getVisibility() != View.GONE)
						loadingProgressBar.setVisibility(View.GONE);
				} else {
					if (dialog_progress != null)
						dialog_progress.dismiss();
				}
			} catch (Exception mex) {
				mex.printStackTrace();
			}
		}
	}
}

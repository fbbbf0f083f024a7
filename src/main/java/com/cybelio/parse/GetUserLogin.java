/*
 * Sends a user name and password to the login service. On success it saves the account details
 * from the reply into Prefs and opens PhaseList. Both parse overloads store the credentials in
 * fields and start LoginDetails. The four-argument overload also sets isFromSplash, which
 * suppresses the progress dialog. doInBackground builds the SOAP envelope, passes it to
 * ParsingUtill and records in NetworkError why a failure happened. onPostExecute then uses that to
 * choose between a redirect to Login and a toast.
 */
package com.cybelio.parse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.Login;
import com.cybelio.uiscreen.PhaseList;
import com.cybelio.uiscreen.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserLogin {
	Context mContext;
	private String authenticationJson;
	/**
	 * NetworkError holds No until a failure reason is recorded, and onPostExecute reads No as
	 * wrong credentials.
	 */
	String Username, Password,NetworkError="No";

	private boolean isFromSplash =false;

	/**
	 * Leaves isFromSplash as it is, which is false on a new instance, so the progress dialog is
	 * shown.
	 */
	public void parse(Context mContext, String Username, String Password) {
		this.mContext = mContext;
		this.Username=Username;
		this.Password=Password;
		LoginDetails mLoginDetails = new LoginDetails();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mLoginDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mLoginDetails.execute();
		}
	}

	public void parse(Context mContext, String Username, String Password,boolean isFromSplash) {
		this.mContext = mContext;
		this.Username=Username;
		this.Password=Password;
		this.isFromSplash =isFromSplash;
		LoginDetails mLoginDetails = new LoginDetails();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mLoginDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mLoginDetails.execute();
		}
	}

	// Escapes user input for use inside the SOAP envelope //
	private static String escapeXml(String value) {
		// htmlEncode replaces ampersands, angle brackets and quote characters with entities, so a
		// value like a<b cannot break the envelope. A null value stays null, and concatenation
		// then writes it as the text null.
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	public class LoginDetails extends AsyncTask<Boolean, Boolean, Boolean> {
		/**
		 * Stays null when isFromSplash is true, because no dialog is created then.
		 */
		ProgressDialog dialog_progress = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				if(!isFromSplash) {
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
					+ "<GetUserLogin xmlns=\"http://tempuri.org/\">" 
					+ "<UserName>"+escapeXml(Username)+"</UserName>"
					+ "<Password>"+escapeXml(Password)+"</Password>"
					+"<PhaseNo>"+new Prefs(mContext).getPhaseNo()+"</PhaseNo>"
					+ "</GetUserLogin>"+ "</soap:Body>"
					+ "</soap:Envelope>";

			// Parsing Class Initialization //
			ParsingUtill mParsingUtill = new ParsingUtill();

			authenticationJson = mParsingUtill.StartParssing(XML_Parameter);
			// No answer means the service could not be reached, not that the account is wrong
			if (authenticationJson == null) {
				NetworkError = "No Internet connection available";
			}

			// Prefs is written only on the success path below.
			Prefs mPrefs=new Prefs(mContext);
			// start parsing //
			try {
				if (authenticationJson != null) {
					JSONObject jsonObject = new JSONObject(authenticationJson);

					// Each field is read from UserLoginDetails with getString. A missing key
					// throws JSONException and the task returns false, even though earlier setters
					// may already have saved their values.
					if(jsonObject.getString("Message").equals("Success")){
						mPrefs.setUserName(jsonObject.getJSONObject("UserLoginDetails").getString("UserName"));
						// The password saved is the one the user typed, not a value from the
						// reply.
						mPrefs.setPassword(Password);
						mPrefs.setUserTypeID(jsonObject.getJSONObject("UserLoginDetails").getString("UserTypeID"));
						mPrefs.setWelcomeNote(jsonObject.getJSONObject("UserLoginDetails").getString("WelcomeNote"));

						mPrefs.setDay(jsonObject.getJSONObject("UserLoginDetails").getString("Day"));
						mPrefs.setPhase1Date(jsonObject.getJSONObject("UserLoginDetails").getString("Phase1Date"));
						mPrefs.setPhase2Date(jsonObject.getJSONObject("UserLoginDetails").getString("Phase2Date"));
						mPrefs.setPhase3Date(jsonObject.getJSONObject("UserLoginDetails").getString("Phase3Date"));
						mPrefs.setPhase4Date(jsonObject.getJSONObject("UserLoginDetails").getString("Phase4Date"));
						mPrefs.setPhase5Date(jsonObject.getJSONObject("UserLoginDetails").getString("Phase5Date"));

						mPrefs.SetPhaseNo(jsonObject.getJSONObject("UserLoginDetails").getString("Phase"));
						// ServerDateTime is read from the top level of the reply, next to Message,
						// not from UserLoginDetails.
						mPrefs.setCurrentDate(jsonObject.getString("ServerDateTime"));
						return true;
					}
				}	
			} catch (JSONException e) {
				// The exception text replaces No, so the user sees it in a toast.
				NetworkError=e.toString();
				e.printStackTrace();
			}
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);



			// On success the calling Activity starts PhaseList and finishes, so it is removed from
			// the back stack.
			if(result){
				((Activity) mContext).startActivity(new Intent(mContext,PhaseList.class));
				((Activity) mContext).finish();
			}else{
				// The cast only works when the caller is SplashActivity, which is then sent to the
				// Login screen. From any other screen the ClassCastException lands in the catch,
				// which shows a toast. If NetworkError is still No, the service answered without
				// Success. Anything else is the recorded network or JSON error.
				try{
					((SplashActivity) mContext).startActivity(new Intent(mContext,Login.class));
					((SplashActivity) mContext).finish();
				}catch (Exception e){
					if(NetworkError.equals("No")){
						Toast.makeText(mContext, "The username or password you entered is incorrect.", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, NetworkError, Toast.LENGTH_SHORT).show();
					}
				}
			}


			// Dismiss progress dialog if it was shown //
			try {
				// The dialog is only created when isFromSplash is false, so it is dismissed under
				// the same test.
				if(!isFromSplash) {
					if (dialog_progress != null)
						dialog_progress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}


}

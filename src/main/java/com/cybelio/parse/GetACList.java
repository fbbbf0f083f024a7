/*
 * Loads the list of assembly constituencies for a user and hands it to the Dashboard screen. parse
 * stores the request values in fields and starts a background task. When the stored user name is
 * CEO, the task fills ACdistrictList from the local ElectionData table; otherwise it makes a SOAP
 * call and parses the JSON reply. Back on the main thread, the list goes to
 * Dashboard.createACDistList only if it is non-empty, so the context passed to parse must be a
 * Dashboard.
 */
package com.cybelio.parse;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.cybelio.db.DbHelper;
import com.cybelio.others.Prefs;
import com.cybelio.uiscreen.Dashboard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetACList {
	
	public DbHelper DBHelper;
	Context mContext;
	String UserType,DCID,PCID;
	private String authenticationJson;
	ArrayList<ACListSetGet> ACdistrictList;
	
	
	/**
	 * The fields are set before the task starts because the task reads them from the fields and
	 * takes no parameters.
	 */
	public void parse(Context mContext,String UserType,String DCID,String PCID){
		this.mContext = mContext;
		this.UserType = UserType;
		this.DCID = DCID;
		this.PCID = PCID;

		ACDistrictList mACDistrictList = new ACDistrictList();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The thread pool executor lets this task run alongside other AsyncTasks instead of
			// queuing behind them.
			mACDistrictList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mACDistrictList.execute();
		}
	}
	
	public class ACDistrictList extends AsyncTask<Boolean, Boolean, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {

			ACdistrictList = new ArrayList<ACListSetGet>();
			
			// the CEO user reads the list from the local database, everyone else from the web service
			if(new Prefs(mContext).getUserName().equals("CEO")){
				
				Cursor cur = null;
				String sql;
				String[] args;
				// With DCID "0", rows are matched by PCID against PCNO; otherwise they are matched
				// by DCID. Both queries also filter on the stored phase number.
				if(DCID.equals("0")) {
				 sql = "select ACName,ACID from ElectionData where Phase = ? and PCNO = ?";
				 args = new String[]{String.valueOf(new Prefs(mContext).getPhaseNo()), String.valueOf(PCID)};
				} else {
				 sql = "select ACName,ACID from ElectionData where Phase = ? and DCID = ?";
				 args = new String[]{String.valueOf(new Prefs(mContext).getPhaseNo()), String.valueOf(DCID)};
				}
				
				try{
					DBHelper = new DbHelper(mContext);
					DBHelper.createDataBase();
					DBHelper.openDataBase();
					cur = DBHelper.MyDB().rawQuery(sql, args);
					if (cur.getCount() > 0) {
						while (cur.moveToNext()) {

							ACListSetGet mData = new ACListSetGet();
							// The display name reads like "12 - Name": the ACID, a dash, then the
							// ACName.
							mData.setACDistrictName(cur.getString(cur.getColumnIndex("ACID"))+" - "+cur.getString(cur.getColumnIndex("ACName")));
							mData.setACDistrictId(cur.getString(cur.getColumnIndex("ACID")));

							ACdistrictList.add(mData);
						}
					}
					cur.close();
					DBHelper.close();
					return true;
				}catch (Exception e){
					if(cur != null && !cur.isClosed()) 
						cur.close();
					e.printStackTrace();
					return false;
				}
				
				
			}else{
			
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                        + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body>"
                        + "<GetACList xmlns=\"http://tempuri.org/\">"
                        + "<UserType>" + ParsingUtill.xmlText(UserType)+ "</UserType>" 
                        + "<userName>" + TextUtils.htmlEncode(new Prefs(mContext).getUserName())+ "</userName>" 
                        + "<DCID>" + ParsingUtill.xmlText(DCID)+ "</DCID>"
                        + "<PCID>" + ParsingUtill.xmlText(PCID)+ "</PCID>" 
                        + "<phaseno>" + new Prefs(mContext).getPhaseNo()+ "</phaseno>" 
                        + "</GetACList>" 
                        + "</soap:Body>" 
                        + "</soap:Envelope>";
		
			ParsingUtill mParsingUtill = new ParsingUtill();
			authenticationJson = mParsingUtill.StartParssing(xml);
		
			try {
				// A null reply skips parsing and the task returns false with an empty list.
				if (authenticationJson != null) {
					JSONObject jsonObj = new JSONObject(authenticationJson);

					String message = jsonObj.getString("Message");

					// Only a Message of "Success" leads to reading DistrictList; any other message
					// returns false with the list left empty.
					if (message.equals("Success")) {

						JSONArray mACArray = jsonObj.getJSONArray("DistrictList");
						ACdistrictList = new ArrayList<ACListSetGet>();
					
						for (int i = 0; i < mACArray.length(); i++) {

							ACListSetGet mData = new ACListSetGet();
							JSONObject mAC = mACArray.getJSONObject(i);

							// Each field is read in its own try, so an entry that lacks ACID or
							// ACNAME0 is still added, with that field left null.
							try {
								String ACDistrictId = mAC.getString("ACID");

								if (ACDistrictId != null) {
									mData.setACDistrictId(ACDistrictId);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								String ACDistrictName = mAC.getString("ACNAME0");

								if (ACDistrictName != null) {
									mData.setACDistrictName(ACDistrictName);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							ACdistrictList.add(mData);
						}
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
			}
		}


		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The result flag is not checked; an empty list, whether from a failed call or from no
			// rows, leaves the Dashboard untouched.
			if (ACdistrictList != null && ACdistrictList.size() > 0) {
					((Dashboard)mContext).createACDistList(ACdistrictList);
			}
		}
	}
}

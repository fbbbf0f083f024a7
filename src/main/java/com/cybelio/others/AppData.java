/*
 * Static helpers shared across the app: the web service address, a connectivity check, a centred
 * short toast, the current time as text and an activity's screen width. None of the methods keeps
 * state; each reads what it needs from the Context passed in.
 */
package com.cybelio.others;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppData {

	public static final String BaseURL = "http://www.service.example/CEODBService.asmx";

	/**
	 * Checks Wi-Fi first and falls back to mobile data; returns true only when one of them is
	 * available and connected, and false otherwise.
	 */
	public static boolean isOnline(Context con) {
		boolean isConnected = true;
		
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        
         NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         if (mWifi != null && mWifi.isAvailable() && mWifi.isConnected() && mWifi.isConnectedOrConnecting()) {
        	 isConnected=true;
         } else {
        	 NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        	 if (mobile != null && mobile.isAvailable() && mobile.isConnected() && mobile.isConnectedOrConnecting()) {
            	 isConnected=true;
             }else{
            	 isConnected=false;
             }
         }
         return isConnected;
	}
	
	/**
	 * 
	 * METHOD WILL DISPLAY TOAST MESSAGE WITH GIVEN MESSAGE
	 * @param mContext
	 * @param msg
	 */
	public static void showToast(Context mContext , String msg){
		Toast mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	
	public static String getCurrentDateTimeString() {
		String date = null;
		try {

			// At 14:05 this gives "14.05"; if formatting throws, the result becomes empty text, so
			// callers never receive null.
			DateFormat df = new SimpleDateFormat("HH.mm");
			date = df.format(Calendar.getInstance().getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (date == null) {
			date = "";
		}
		
		return date;
	}
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException; GraphView calls this
	 * again for every bar it draws.
	 */
	public static int getDeviceWidthPixel(Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;

		return width;
	}
}

/*
 * Builds and shows the app's stock dialogs: a Yes/No retry prompt, an OK notice, a "Please wait"
 * spinner and a list picker. Each method uses a themed constructor on Honeycomb and later and the
 * plain one on older releases, then shows the dialog at once. Only the wait dialog is returned, so
 * the caller holds it and must dismiss it. Button and item clicks go back to the listener the
 * caller passes in.
 */
package com.cybelio.others;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;

import com.zenrivia.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DisplayMessage {
	
	
	// SHOW FAILED RETRY DIALOG
	public static void showFailedRetryDialog(Context context,String message,DialogInterface.OnClickListener mListener){
		
		AlertDialog.Builder alertBuilder ;
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			alertBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

		}else{
			alertBuilder = new AlertDialog.Builder(context);
		}
		alertBuilder.setTitle(R.string.app_name);
		alertBuilder.setMessage(message);
        // Both buttons share one listener, so it has to tell Yes from No by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        alertBuilder.setPositiveButton("Yes",mListener);
        alertBuilder.setNegativeButton("No", mListener);
        alertBuilder.create().show();
	}
	
	// SHOW SUCCESS DIALOG
		public static void showSuccessDialog(Context context,String message,DialogInterface.OnClickListener mListener){
			
			AlertDialog.Builder alertBuilder ;
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				alertBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

			}else{
				alertBuilder = new AlertDialog.Builder(context);
			}
			alertBuilder.setTitle(R.string.app_name);
			alertBuilder.setMessage(message);
	        // A single OK button; the listener receives BUTTON_POSITIVE when it is pressed.
	        alertBuilder.setPositiveButton("OK",mListener);
	        alertBuilder.create().show();
		}
	
	/**
	 * SHOWS A "PLEASE WAIT" PROGRESS DIALOG AND RETURNS IT
	 */
	public static ProgressDialog showWaitProgressDialog(final Context context, DialogInterface.OnCancelListener mCancelListener , boolean isCancelable , boolean isCancelableOnOutsideTouch){
		ProgressDialog mDialog;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			mDialog = new ProgressDialog(context);
		}
		
		mDialog.setMessage("Please wait...");
		mDialog.setCanceledOnTouchOutside(isCancelableOnOutsideTouch);
		// With isCancelable false the back key does not cancel the dialog; the cancel listener is
		// attached only when one is given.
		mDialog.setCancelable(isCancelable);
		
		if(mCancelListener != null )
			mDialog.setOnCancelListener(mCancelListener);
		mDialog.show();
		
		return mDialog;
	}
	
	
	public static void showListDialog(final Context context, int arrayResourceId,String title, DialogInterface.OnClickListener mListener) {
		AlertDialog.Builder alertBuilder;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// The list picker uses the app's own dialog style rather than the holo light theme
			// used by the other dialogs.
			alertBuilder = new AlertDialog.Builder(context, R.style.AppDialogTheme);
		} else {
			alertBuilder = new AlertDialog.Builder(context);
		}
		alertBuilder.setTitle(title);
		// The listener receives the tapped item's index within the string array resource.
		alertBuilder.setItems(arrayResourceId, mListener);

		Dialog mDialog = alertBuilder.create();
		// Not cancelable, so the back key does not dismiss it; the key listener below reacts to
		// keys instead.
		mDialog.setCancelable(false);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// any key press closes the hosting activity
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Every key event, down or up, finishes the hosting activity; returning false lets
				// the dialog handle the key as well. If the context is not an Activity, the cast
				// fails and the exception is only logged.
				try {
					((Activity) context).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		mDialog.show();
	}
}

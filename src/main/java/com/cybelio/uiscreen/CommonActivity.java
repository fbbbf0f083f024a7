/*
 * Base screen for the app's activities: it builds a sliding-menu frame with a shared top bar and
 * menu, and subclasses place their own layout inside it. A subclass must call super.onCreate
 * before addContentView, because the content container only exists once this onCreate has inflated
 * the frame. Login state lives in Prefs: onResume closes the screen when no user name is stored,
 * and logOut clears it. Back handling goes through handleBacButtonPress, which subclasses may
 * override.
 */
package com.cybelio.uiscreen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivia.R;
import com.cybelio.others.DisplayMessage;
import com.cybelio.others.Prefs;
import com.slidingmenu.lib.SlidingMenu;

public class CommonActivity extends Activity{
	SlidingMenu slidingMenu;
	TextView welcome_txt;
	ImageButton imgbtn_menu;
	RelativeLayout rltv_basictopbar;
	@Override
	public void onBackPressed() {
		// Runs the overridable back handler first; the default one already finishes the activity
		// before super's own handling.
		handleBacButtonPress();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		Prefs mPrefs = new Prefs(this);
		String username = mPrefs.getUserName();
		// An empty stored user name means logged out, so every screen built on this class closes
		// itself on resume; a null name would throw here.
		if(username.length()>0){
		}else{
			finish();
		}
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sliding_layout);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenulayout);
		slidingMenu.setContent(R.layout.activity_common);
		slidingMenu.setViewBehind(R.layout.layout_sliding_menu,4096);
		slidingMenu.setBehindOffsetRes(R.dimen.actionbar_home_width,4096);
		slidingMenu.setBehindScrollScale(0.0f,4096);
		Prefs mPref = new Prefs(this);
		// Picks the two menu labels for the user type; any other type keeps the labels from the
		// layout.
		if(mPref.getUserTypeID().equalsIgnoreCase("District")){
			((TextView)findViewById(R.id.sliding_menu_tv_ro)).setText("CEO");
			((TextView)findViewById(R.id.sliding_menu_tv_so)).setText("RO");
		}else if(mPref.getUserTypeID().equalsIgnoreCase("RO")){
			((TextView)findViewById(R.id.sliding_menu_tv_ro)).setText("CEO");
			((TextView)findViewById(R.id.sliding_menu_tv_so)).setText("DEO");
		}else if(mPref.getUserTypeID().equalsIgnoreCase("CEO")){
			((TextView)findViewById(R.id.sliding_menu_tv_ro)).setText("DEO");
			((TextView)findViewById(R.id.sliding_menu_tv_so)).setText("RO");
		}
		String phase = "Phase ";
		try {
			// For phase "2" the bar shows "Phase 2 (" plus the stored phase-2 date and ")". A
			// phase outside 1 to 5 leaves just "Phase ", and any exception falls back to "Phase
			// 1".
			if(mPref.getPhaseNo().equals("1")){
				phase = phase+mPref.getPhaseNo()+" ("+new Prefs(this).getPhase1Date()+")";
			}else if(mPref.getPhaseNo().equals("2")){
				phase = phase+mPref.getPhaseNo()+" ("+new Prefs(this).getPhase2Date()+")";
			}else if(mPref.getPhaseNo().equals("3")){
				phase = phase+mPref.getPhaseNo()+" ("+new Prefs(this).getPhase3Date()+")";
			}else if(mPref.getPhaseNo().equals("4")){
				phase = phase+mPref.getPhaseNo()+" ("+new Prefs(this).getPhase4Date()+")";
			}else if(mPref.getPhaseNo().equals("5")){
				phase = phase+mPref.getPhaseNo()+" ("+new Prefs(this).getPhase5Date()+")";
			}
		} catch (Exception e) {
			phase = "Phase 1";
		}
		((TextView)findViewById(R.id.commontopbar_txt_phase)).setText(phase);
		slidingMenu.findViewById(R.id.sliding_menu_tv_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logOut();
			}
		});
		// The ARO, RO and SO entries all open the logout prompt, just like the logout entry.
		slidingMenu.findViewById(R.id.sliding_menu_tv_aro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logOut();
			}
		});
		slidingMenu.findViewById(R.id.sliding_menu_tv_ro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logOut();
			}
		});
		slidingMenu.findViewById(R.id.sliding_menu_tv_so).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logOut();
			}
		});	
		slidingMenu.findViewById(R.id.sliding_menu_tv_graph).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CommonActivity.this, BarGraph.class));
				Handler han = new Handler();
				// Closes the menu two seconds after starting BarGraph, so the menu is already shut
				// when the user comes back.
				han.postDelayed(new Runnable() {
					@Override
					public void run() {
						slidingMenu.showAbove();
					}
				}, 2000);
			}
		});	
		slidingMenu.findViewById(R.id.comntopbar_rltv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBacButtonPress();
			}
		});	
		imgbtn_menu = (ImageButton)findViewById(R.id.commontopbar_btn_menu);
		imgbtn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.showBehind(4096);
			}
		});
		welcome_txt = (TextView)findViewById(R.id.commontopbar_txt_welcome);
		welcome_txt.setText(new Prefs(this).getWelcomeNote());
	}
	protected void handleBacButtonPress() {
		finish();
	}
	protected void logOut(){
		DisplayMessage.showFailedRetryDialog(this,"Do you want to logout",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int item) {
						switch (item) {
						case DialogInterface.BUTTON_POSITIVE:
							// Confirming clears the stored user name, type, phase and welcome
							// note, so the onResume of any remaining screen finishes it; Login is
							// then opened.
							Prefs mPrefs = new Prefs(CommonActivity.this);
							mPrefs.setUserName("");
							mPrefs.setUserTypeID("");
							mPrefs.SetPhaseNo("");
							mPrefs.setWelcomeNote("");
							startActivity(new Intent(CommonActivity.this,Login.class));
							finish();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			// The hardware menu key toggles the sliding menu and is always consumed.
			if (slidingMenu.isBehindShowing()) {
				slidingMenu.showAbove();
			} else {
				slidingMenu.showBehind(4096);
			}
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;

		}

		return result;
	}
	protected void addContentView(int view) {
		LayoutInflater mInflate = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with no parent ignores the layout root's own size attributes; the child always
		// gets full width and wrapped height instead.
		RelativeLayout content = (RelativeLayout)findViewById(R.id.rl_activity_content_view);
		content.addView(mInflate.inflate(view, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * Same placement for a view that is already built.
	 */
	protected void addContentView(View view) {
		RelativeLayout content = (RelativeLayout)findViewById(R.id.rl_activity_content_view);
		content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}

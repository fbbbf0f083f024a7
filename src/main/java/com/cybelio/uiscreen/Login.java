/*
 * Login screen that skips straight to PhaseList when a username is already saved. Otherwise the
 * login button checks both fields and, when online, hands them to GetUserLogin.
 */
package com.cybelio.uiscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrivia.R;
import com.cybelio.others.AppData;
import com.cybelio.others.Prefs;
import com.cybelio.parse.GetUserLogin;

public class Login extends Activity {
	Button btn_login;
	EditText edtxt_username, edtxt_password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		initialization();
		Prefs mPrefs = new Prefs(Login.this);
		// A non-blank saved username counts as logged in: PhaseList opens and this screen
		// finishes, though setListener still runs first.
		if (mPrefs.getUserName() != null
				&& mPrefs.getUserName().trim().length() > 0) {

			Intent phaseListActy = new Intent(Login.this, PhaseList.class);
			startActivity(phaseListActy);
			finish();

		}
		setListener();
	}
	private void initialization() {
		btn_login = (Button) findViewById(R.id.login_btn_login);
		edtxt_username = (EditText) findViewById(R.id.login_edtxt_username);
		edtxt_password = (EditText) findViewById(R.id.login_edtxt_pasword);
	}
	private void setListener() {
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String username = edtxt_username.getText().toString();
				String password= edtxt_password.getText().toString();
				
				// Only a toast for the first empty field is shown here. The connectivity check
				// below still runs, so offline users also see the no-connection toast.
				if(username==null || username.trim().length()<=0){
					Toast.makeText(getApplicationContext(), "Please enter your username",Toast.LENGTH_SHORT).show();
				}else if(password==null || password.trim().length()<=0){
					Toast.makeText(getApplicationContext(), "Please enter the password",Toast.LENGTH_SHORT).show();
				}
				
				if(AppData.isOnline(Login.this)){
					// The request is sent only when both fields are non-blank after trimming. The
					// values themselves are passed untrimmed.
					if(username!=null && (username.trim().length()>0 && password!=null) && password.trim().length()>0){
						new GetUserLogin().parse(Login.this, username, password);
					}
				}else{
					AppData.showToast(Login.this, "No Internet connection available");
				}
			}
		});
		
	}
	
}

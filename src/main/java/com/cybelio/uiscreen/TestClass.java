/*
 * Plain activity that only shows the bargraph_listview layout, with no further behaviour.
 */
package com.cybelio.uiscreen;

import android.app.Activity;
import android.os.Bundle;

import com.zenrivia.R;

public class TestClass extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bargraph_listview);
	}
}

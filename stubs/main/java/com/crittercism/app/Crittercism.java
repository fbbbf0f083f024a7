/*
 * Stand-in for the Crittercism crash-reporting SDK, which no registry serves. It reports nothing:
 * init only accepts the app id so that the Application starts as it does with the real service.
 */
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
	public static void init(Context context, String appId) {
	}
}

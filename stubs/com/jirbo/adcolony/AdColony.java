// Stand-in for the AdColony SDK: no ad service is reached, so no zone ever
// becomes available by itself.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	private static Activity activity;

	public static void configure(Activity activity, String clientOptions,
			String appId, String... zoneIds) {
		AdColony.activity = activity;
	}

	public static void addAdAvailabilityListener(
			AdColonyAdAvailabilityListener listener) {
	}

	public static boolean isTablet() {
		return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
		AdColony.activity = activity;
	}
}

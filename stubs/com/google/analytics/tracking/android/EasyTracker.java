package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics tracker, EasyTracker: getInstance(Context) gives the one tracker,
 * activityStart(Activity) reports a screen's start and activityStop() its stop, to the log only.
 */
public final class EasyTracker {
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public final void activityStart(Activity activity) {
		Log.i("Tracker", "activityStart " + activity.getClass().getName());
	}

	public final void activityStop() {
		Log.i("Tracker", "activityStop");
	}
}

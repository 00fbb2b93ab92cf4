package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics tracker (EasyTracker, obfuscated name p): a(Context) gives the one
 * tracker, a(Activity) reports a screen's start and a() its stop, to the log only.
 */
public final class p {
	private static p instance;

	public static synchronized p a(Context context) {
		if (instance == null)
			instance = new p();
		return instance;
	}

	public final void a(Activity activity) {
		Log.i("Tracker", "activityStart " + activity.getClass().getName());
	}

	public final void a() {
		Log.i("Tracker", "activityStop");
	}
}

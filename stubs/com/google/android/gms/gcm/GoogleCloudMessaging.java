package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the push service's client, GoogleCloudMessaging: no service is asked;
 * register(senderId) hands out a new registration id.
 */
public final class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null)
			instance = new GoogleCloudMessaging();
		return instance;
	}

	public final String register(String senderId) {
		String id = senderId + ":" + UUID.randomUUID();
		Log.i("Push", "registered " + id);
		return id;
	}
}

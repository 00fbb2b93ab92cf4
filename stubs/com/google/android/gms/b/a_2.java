package com.google.android.gms.b;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the push service's client (GoogleCloudMessaging, obfuscated name a): no service is
 * asked; a(senderId) hands out a new registration id.
 */
public final class a_2 {
	private static a_2 instance;

	public static synchronized a_2 a(Context context) {
		if (instance == null)
			instance = new a_2();
		return instance;
	}

	public final String a(String senderId) {
		String id = senderId + ":" + UUID.randomUUID();
		Log.i("Push", "registered " + id);
		return id;
	}
}

package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger (obfuscated name el).
 */
public final class el {
	public static void a(String message, Throwable error) {
		Log.w("Ads", message, error);
	}
}

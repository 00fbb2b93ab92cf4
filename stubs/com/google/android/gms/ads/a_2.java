package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (obfuscated name a): a() when an ad has loaded, a(int)
 * when loading failed.
 */
public abstract class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}
}

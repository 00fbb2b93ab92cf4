package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ij;
import com.google.android.gms.internal.x;

/**
 * Stand-in for the ads SDK's InterstitialAd: a plain replacement with the members the app calls;
 * ads are "loaded" locally by ij, nothing is fetched.
 */
public final class InterstitialAd {
	public final x a = new x();
	public final Context b;
	public AdListener c;
	public ij d;
	public String e;
	public Object f;

	public InterstitialAd(Context context) {
		this.b = context;
	}

	public final boolean isLoaded() {
		return d != null && d.a();
	}

	// Refuses, as the SDK does, while no ad manager exists
	public final void a(String method) {
		if (d == null)
			throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + method + " is called.");
	}
}

package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ads SDK's listener bridge (obfuscated name ii): passes "loaded" on to the app's
 * listener.
 */
public final class ii {
	private final AdListener listener;

	public ii(AdListener listener) {
		this.listener = listener;
	}

	public final void a() {
		listener.onAdLoaded();
	}
}

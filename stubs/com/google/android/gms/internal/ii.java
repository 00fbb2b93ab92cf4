package com.google.android.gms.internal;

import com.google.android.gms.ads.a_2;

/**
 * Stand-in for the ads SDK's listener bridge (obfuscated name ii): passes "loaded" on to the app's
 * listener.
 */
public final class ii {
	private final a_2 listener;

	public ii(a_2 listener) {
		this.listener = listener;
	}

	public final void a() {
		listener.a();
	}
}

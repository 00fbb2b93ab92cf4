package com.google.android.gms.internal;

/**
 * Stand-in for the ads SDK's in-app purchase listener bridge (obfuscated name im).
 */
public final class im {
	public im(Object listener) {
	}
}

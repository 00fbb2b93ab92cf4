package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK's ad request parcel (obfuscated name v).
 */
public final class v {
	public v(Context context, AdRequest request) {
	}
}

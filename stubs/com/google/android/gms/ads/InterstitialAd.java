package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's InterstitialAd (see e).
 */
public final class InterstitialAd extends e {
	public InterstitialAd(Context context) {
		super(context);
	}
}

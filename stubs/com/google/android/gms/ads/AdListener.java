package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener: onAdLoaded() when an ad has loaded, onAdFailedToLoad(int)
 * when loading failed.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

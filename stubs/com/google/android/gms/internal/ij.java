package com.google.android.gms.internal;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial ad manager (obfuscated name ij): no ad is fetched; a
 * load succeeds at once and tells the listener, and showing is recorded and logged.
 */
public final class ij {
	private final String adUnitId;
	private ii listener;
	private boolean loaded;
	public boolean shown;

	private ij(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static ij a(Context context, x adSize, String adUnitId, x config) {
		return new ij(adUnitId);
	}

	public final boolean a() {
		return loaded;
	}

	public final void a(ii listener) throws RemoteException {
		this.listener = listener;
	}

	public final void a(im purchaseListener) throws RemoteException {
	}

	public final boolean a(v request) throws RemoteException {
		loaded = true;
		if (listener != null)
			listener.a();
		return true;
	}

	public final void f() throws RemoteException {
		shown = true;
		Log.i("Ads", "interstitial shown: " + adUnitId);
	}
}

/*
 * Ad listener for MainActivity's interstitialAd. When loading finishes and the ad reports itself
 * loaded, it shows the ad, logging a RemoteException instead of throwing it. A failed load only
 * prints the error code.
 */
package com.galvidor.loban;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.el;

final class InterstitialAdListener extends AdListener {
    final MainActivity owner;

    InterstitialAdListener(MainActivity owner) {
        this.owner = owner;
    }

    public final void onAdLoaded() {
        // show the interstitial once it is ready
        if(this.owner.interstitialAd.isLoaded()) {
            try {
                this.owner.interstitialAd.a("show");
                this.owner.interstitialAd.d.f();
            } catch (RemoteException e) {
                el.a("Failed to show interstitial.", e);
            }
        }

    }

    public final void onAdFailedToLoad(int errorCode) {
        System.out.println("ads load failed: " + errorCode);
    }
}

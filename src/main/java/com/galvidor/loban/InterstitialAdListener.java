package com.galvidor.loban;

import android.os.RemoteException;

import com.google.android.gms.internal.el;

final class InterstitialAdListener extends com.google.android.gms.ads.a_2 {
    final MainActivity owner;

    InterstitialAdListener(MainActivity owner) {
        this.owner = owner;
    }

    public final void a() {
        // show the interstitial once it is ready
        if(this.owner.interstitialAd.a()) {
            com.google.android.gms.ads.e interstitial = this.owner.interstitialAd;
            try {
                interstitial.a("show");
                interstitial.d.f();
            } catch (RemoteException e) {
                // A RemoteException while showing is only logged. No retry follows.
                el.a("Failed to show interstitial.", e);
            }
        }

    }

    public final void a(int errorCode) {
        // Prints the code to standard output, for example "ads load failed: 3". Nothing else is
        // done.
        StringBuilder message = (new StringBuilder("ads load failed: ")).append(errorCode);
        System.out.println(message);
    }
}

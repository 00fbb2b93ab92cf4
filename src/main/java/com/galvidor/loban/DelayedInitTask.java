/*
 * Runnable whose only job is calling loadInterstitialAd on the given MainActivity each time it
 * runs.
 */
package com.galvidor.loban;

final class DelayedInitTask implements Runnable {
    final MainActivity owner;

    DelayedInitTask(MainActivity owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.loadInterstitialAd();
    }
}

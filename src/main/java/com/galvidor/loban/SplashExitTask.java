/*
 * Leaves the splash screen: it starts the Main activity by its action string, sets
 * MainActivity.trialState to -1, then finishes the splash activity.
 */
package com.galvidor.loban;

import android.content.Intent;

final class SplashExitTask implements Runnable {
    final SplashActivity activity;

    SplashExitTask(SplashActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Intent intent = new Intent("com.galvidor.loban.Main");
        this.activity.startActivity(intent);
        MainActivity.trialState = -1;
        this.activity.finish();
    }
}

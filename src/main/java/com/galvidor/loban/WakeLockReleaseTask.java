/*
 * TimerTask that releases the wake lock it was given when its timer fires, running on the Timer's
 * own thread.
 */
package com.galvidor.loban;

import android.os.PowerManager;

import java.util.TimerTask;

final class WakeLockReleaseTask extends TimerTask {
    final PowerManager.WakeLock wakeLock;
    final GcmManager manager;

    WakeLockReleaseTask(GcmManager manager, PowerManager.WakeLock wakeLock) {
        this.manager = manager;
        this.wakeLock = wakeLock;
    }

    public final void run() {
        this.wakeLock.release();
    }
}

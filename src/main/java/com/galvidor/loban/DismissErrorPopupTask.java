/*
 * Runnable that dismisses MainActivity's retryPopup if ShowErrorPopupTask has created it;
 * otherwise it does nothing.
 */
package com.galvidor.loban;

final class DismissErrorPopupTask implements Runnable {
    final MainActivity owner;

    DismissErrorPopupTask(MainActivity owner) {
        this.owner = owner;
    }

    public final void run() {
        if(this.owner.retryPopup != null) {
            this.owner.retryPopup.dismiss();
        }
    }
}

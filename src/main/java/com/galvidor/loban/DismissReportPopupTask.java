/*
 * Runnable that dismisses MainActivity's activePopup, the window ShowReportPopupTask fills; with
 * no popup yet it does nothing.
 */
package com.galvidor.loban;

final class DismissReportPopupTask implements Runnable {
    final MainActivity owner;

    DismissReportPopupTask(MainActivity owner) {
        this.owner = owner;
    }

    public final void run() {
        if(this.owner.activePopup != null) {
            this.owner.activePopup.dismiss();
        }
    }
}

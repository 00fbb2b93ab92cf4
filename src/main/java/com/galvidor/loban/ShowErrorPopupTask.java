/*
 * Runnable that shows MainActivity's retry popup. On the first run it inflates error_popup into a
 * full-screen window kept in owner.retryPopup, which later runs reuse and DismissErrorPopupTask
 * closes.
 */
package com.galvidor.loban;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tdmapp.tlban.R;

final class ShowErrorPopupTask implements Runnable {
    final MainActivity owner;

    ShowErrorPopupTask(MainActivity owner) {
        this.owner = owner;
    }

    public final void run() {
        if(this.owner.retryPopup == null) {
            View view = this.owner.getLayoutInflater().inflate(R.layout.error_popup, null);
            this.owner.retryPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        this.owner.retryPopup.setAnimationStyle(R.style.AnimationPopup);
        // The header view only supplies the window to attach to; the popup itself is centered.
        this.owner.retryPopup.showAtLocation((View) this.owner.findViewById(R.id.header), Gravity.CENTER, 0, 0);
    }
}

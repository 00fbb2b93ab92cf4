/*
 * Runnable that shows a message in MainActivity's activePopup. On the first run it builds the
 * popup from report_popup, and later runs reuse it. Each run replaces the text of message_report,
 * and DismissReportPopupTask closes the same window.
 */
package com.galvidor.loban;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tdmapp.tlban.R;

final class ShowReportPopupTask implements Runnable {
    final MainActivity owner;
    final String message;

    ShowReportPopupTask(MainActivity owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        if(this.owner.activePopup == null) {
            View view = this.owner.getLayoutInflater().inflate(R.layout.report_popup, null);
            this.owner.activePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        ((TextView)this.owner.activePopup.getContentView().findViewById(R.id.message_report)).setText(this.message);
        this.owner.activePopup.setAnimationStyle(R.style.AnimationPopup);
        // Anchored on owner.scaleList rather than a view looked up by id, so that list must
        // already be attached to a window when this runs.
        this.owner.activePopup.showAtLocation(this.owner.scaleList, Gravity.CENTER, 0, 0);
    }
}

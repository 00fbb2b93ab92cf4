/*
 * Runnable that shows PayCardActivity's success popup with the given text. On the first run it
 * builds the popup from success_popup and keeps it in activity.successPopup, where later runs
 * reuse it.
 */
package com.galvidor.loban;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tdmapp.tlban.R;

final class SuccessPopupTask implements Runnable {
    final PayCardActivity activity;
    final String message;

    SuccessPopupTask(PayCardActivity activity, String message) {
        this.message = message;
        this.activity = activity;
    }

    public final void run() {
        if(this.activity.successPopup == null) {
            View view = this.activity.getLayoutInflater().inflate(R.layout.success_popup, null);
            this.activity.successPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        ((TextView)this.activity.successPopup.getContentView().findViewById(R.id.message_report)).setText(this.message);
        this.activity.successPopup.setAnimationStyle(R.style.AnimationPopup);
        // bt_vina must be in the current layout to supply the window; the popup is centered, not
        // placed at that button.
        this.activity.successPopup.showAtLocation((View) this.activity.findViewById(R.id.bt_vina), Gravity.CENTER, 0, 0);
    }
}

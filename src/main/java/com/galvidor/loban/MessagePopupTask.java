package com.galvidor.loban;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tdmapp.tlban.R;

/**
 * Creates the message popup on first use and reuses it, replacing the text on each run. It is
 * centered with bt_vina as the anchor.
 */
final class MessagePopupTask implements Runnable {
    final PayCardActivity activity;
    final String message;

    MessagePopupTask(PayCardActivity activity, String message) {
        this.message = message;
        this.activity = activity;
    }

    public final void run() {
        if(this.activity.messagePopup == null) {
            View view = this.activity.getLayoutInflater().inflate(R.layout.message_popup, null);
            this.activity.messagePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        ((TextView)this.activity.messagePopup.getContentView().findViewById(R.id.message_report)).setText(this.message);
        this.activity.messagePopup.setAnimationStyle(R.style.AnimationPopup);
        this.activity.messagePopup.showAtLocation((View) this.activity.findViewById(R.id.bt_vina), Gravity.CENTER, 0, 0);
    }
}

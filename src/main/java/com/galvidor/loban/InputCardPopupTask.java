/*
 * Runnable that shows the card-entry popup on PayCardActivity. On the first run it builds the
 * popup and stores it in activity.cardPopup, so later runs reuse the same window along with
 * whatever was typed into it. Each run retitles the popup with the given message, which is the
 * card type name from showPayCard, and centers it.
 */
package com.galvidor.loban;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tdmapp.tlban.R;

final class InputCardPopupTask implements Runnable {
    final PayCardActivity activity;
    final String message;

    InputCardPopupTask(PayCardActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        // Because the popup is only built while null, there is a single instance; setFocusable
        // lets its EditText fields take keyboard input.
        if(this.activity.cardPopup == null) {
            View view = this.activity.getLayoutInflater().inflate(R.layout.input_card_popup, null);
            this.activity.cardPopup = new InputCardPopup(this, view);
            this.activity.cardPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.activity.cardPopup.setFocusable(true);
        }

        TextView titleView = (TextView)this.activity.cardPopup.getContentView().findViewById(R.id.title_popup);
        // The title is a fixed prefix plus the message; showPayCard(null) passes an empty string,
        // so the title is just the prefix.
        titleView.setText("Nh\u1eadp m\u00e3 th\u1ebb " + this.message);
        this.activity.cardPopup.setAnimationStyle(R.style.AnimationPopup);
        // The bt_vina view is only the anchor giving the window to show on.
        this.activity.cardPopup.showAtLocation((View) this.activity.findViewById(R.id.bt_vina), Gravity.CENTER, 0, 0);
    }
}

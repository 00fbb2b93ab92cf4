/*
 * PopupWindow subclass built by InputCardPopupTask, holding a reference to the task that created
 * it, sized to match its parent both ways.
 */
package com.galvidor.loban;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

final class InputCardPopup extends PopupWindow {
    final InputCardPopupTask task;

    InputCardPopup(InputCardPopupTask task, View contentView) {
        // The popup fills the screen.
        super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.task = task;
    }
}

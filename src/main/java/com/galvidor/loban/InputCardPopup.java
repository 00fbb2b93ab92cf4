package com.galvidor.loban;

import android.view.View;
import android.widget.PopupWindow;

final class InputCardPopup extends PopupWindow {
    final InputCardPopupTask task;

    InputCardPopup(InputCardPopupTask task, View contentView) {
        // -1 for width and height is MATCH_PARENT, so the popup fills the screen.
        super(contentView, -1, -1);
        this.task = task;
    }
}

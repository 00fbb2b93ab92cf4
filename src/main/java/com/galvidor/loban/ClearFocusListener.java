/*
 * Click handler that removes focus from the owner MainActivity's inputField, whatever view was
 * clicked.
 */
package com.galvidor.loban;

import android.view.View;

final class ClearFocusListener implements View.OnClickListener {
    final MainActivity owner;

    ClearFocusListener(MainActivity owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.inputField.clearFocus();
    }
}

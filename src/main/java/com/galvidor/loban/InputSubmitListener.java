/*
 * Handles editor actions on MainActivity's inputField. On GO it takes the leading number from the
 * text, parses it as a float, hands it to setLengthValue and toggles the soft keyboard. It returns
 * false on every path, so the action is never reported as consumed.
 */
package com.galvidor.loban;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class InputSubmitListener implements TextView.OnEditorActionListener {
    final MainActivity owner;

    InputSubmitListener(MainActivity owner) {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other editor actions are ignored.
        if(actionId == EditorInfo.IME_ACTION_GO) {
            String text = this.owner.inputField.getText().toString();
            if(text != null) {
                // keep only the number before the unit suffix
                int spaceIndex = text.indexOf(" ");
                if(spaceIndex > 0) {
                    text = text.substring(0, spaceIndex);
                }
            }
            if(text != null && text.length() > 0) {

                // Text that is not a number leaves the reading as it is.
                float lengthValue;
                try {
                    lengthValue = Float.valueOf(text).floatValue();
                } catch (NumberFormatException e) {
                    return false;
                }
                this.owner.setLengthValue(lengthValue);
                InputMethodManager inputManager = (InputMethodManager)this.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                Log.d("loban", "CHay vao day==============?????/");
                // toggleSoftInput flips the keyboard's visibility rather than hiding it, so a
                // keyboard that is already hidden would be shown.
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }

        return false;
    }
}

/*
 * Handles focus changes on a NumericEditText. On focus gain it posts NumericEditTextFocusRunnable;
 * on focus loss it hides the cursor and reformats with fractionDigits. Either way it forwards a
 * FocusChangedEvent to focusChangedCallback.
 */
package kz.garroro.mobile.view.widgets

import android.view.View
import kz.garroro.mobile.view.FocusChangedEvent

internal class NumericEditTextFocusListener(internal val editText: NumericEditText) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Posting runs the setup on a later pass of the view's message queue, not inside this
            // callback.
            editText.post(NumericEditTextFocusRunnable(this))
        } else {
            editText.isCursorVisible = false
            editText.updateText(editText.fractionDigits)
        }

        editText.focusChangedCallback?.let { it.invoke(FocusChangedEvent<View>(editText, hasFocus)) }
    }
}

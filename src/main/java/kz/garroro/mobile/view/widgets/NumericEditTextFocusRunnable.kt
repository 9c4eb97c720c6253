/*
 * Runs after focus gain: it shows the keyboard and cursor, reformats the text when
 * decimalSymbolsCount is 0, then moves the caret to the end.
 */
package kz.garroro.mobile.view.widgets

import kz.garroro.mobile.view.UiUtils

internal class NumericEditTextFocusRunnable(private val focusListener: NumericEditTextFocusListener) : Runnable {
    override fun run() {
        val editText = focusListener.editText

        UiUtils.showKeyboard(editText)
        editText.isCursorVisible = true

        if (editText.decimalSymbolsCount == 0) {
            editText.updateText(editText.decimalSymbolsCount)
        }

        editText.setSelection(editText.text.toString().length)
    }
}

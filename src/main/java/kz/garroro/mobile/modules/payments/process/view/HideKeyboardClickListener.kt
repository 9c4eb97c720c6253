package kz.garroro.mobile.modules.payments.process.view

import android.view.View

import kz.garroro.mobile.view.UiUtils

/**
 * Click listener, which hides keyboard on click
 */
internal object HideKeyboardClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Taking focus first moves it off any text field before the keyboard is hidden for this
        // view.
        v.requestFocus()
        UiUtils.hideKeyboard(v)
    }
}

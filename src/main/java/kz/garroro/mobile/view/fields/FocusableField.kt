/*
 * A view-based field that can take focus and report focus changes.
 */
package kz.garroro.mobile.view.fields

import android.view.View
import kz.garroro.mobile.view.FocusChangedEvent

interface FocusableField<S : View> {

    fun setFocus()

    fun onFocusChanged(callback: (FocusChangedEvent<S>) -> Unit)
}

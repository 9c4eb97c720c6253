/*
 * Event pairing a view with whether it gained or lost focus.
 */
package kz.garroro.mobile.view

import android.view.View

class FocusChangedEvent<S : View>(val source: S, val hasFocus : Boolean)

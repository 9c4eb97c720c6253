/*
 * Extension shortcuts that show a view or remove it from layout.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.view.View

fun View.visibleView() {
    visibility = View.VISIBLE
}

fun View.goneView() {
    visibility = View.GONE
}

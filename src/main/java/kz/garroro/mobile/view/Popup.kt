/*
 * Handle for closing a shown popup and checking if it closed.
 */
package kz.garroro.mobile.view

interface Popup {
    fun dismiss()
    fun isDismissed(): Boolean
}

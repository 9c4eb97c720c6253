/*
 * Callback pair for reacting to the soft keyboard opening and closing.
 */
package kz.garroro.mobile.core

interface SoftKeyboardShowListener {

    fun onKeyboardOpened()

    fun onKeyboardClosed()
}

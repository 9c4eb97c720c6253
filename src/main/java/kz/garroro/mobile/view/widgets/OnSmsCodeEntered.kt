/*
 * Callback type that receives the entered SMS code as text.
 */
package kz.garroro.mobile.view.widgets

typealias OnSmsCodeEntered = (String) -> Unit

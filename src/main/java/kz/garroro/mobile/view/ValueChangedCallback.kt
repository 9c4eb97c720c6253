/*
 * A listener type that receives a ValueChangedEvent and returns nothing.
 */
package kz.garroro.mobile.view

typealias ValueChangedCallback<S, V> = (ValueChangedEvent<S, V>) -> Unit

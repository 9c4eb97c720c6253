/*
 * Pairs the object that changed with its new value for listeners.
 */
package kz.garroro.mobile.view

class ValueChangedEvent<S, V>(val source: S, val value: V)

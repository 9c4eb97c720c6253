/*
 * Reader that ignores the object, for calls that need no result.
 */
package kz.garroro.mobile.utils.json

val unitReader: (JSObject) -> Unit = {}

/*
 * Contract for types that can render themselves as a JSObject.
 */
package kz.garroro.mobile.utils.json

interface JSConvertible {
    fun toJSObject(): JSObject
}

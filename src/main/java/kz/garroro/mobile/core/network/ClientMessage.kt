/*
 * Common contract for client messages: a JSON-convertible body plus an action name.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.utils.json.JSConvertible

interface ClientMessage : JSConvertible {

    val action: String
}

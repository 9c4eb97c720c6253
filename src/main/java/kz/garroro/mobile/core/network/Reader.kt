package kz.garroro.mobile.core.network

import kz.garroro.mobile.utils.json.JSObject

/**
 * Turns the data object of a server reply or event into its model.
 */
typealias Reader<R> = (JSObject) -> R

/*
 * Exposes clearing app data; title and description default to null.
 */
package kz.garroro.mobile.core.app

interface AppUnitInterface {
    fun onAppClear(title: String? = null, description: String? = null, completionCallback: () -> Unit)
}

/*
 * Holds the timestamp of an app update and converts it both ways: READER builds one from a JSON
 * object's "timestamp" date, and toJSObject writes it back under that key.
 */
package kz.garroro.mobile.core.update.model.server

import java.util.Date

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AppUpdate(val timestamp: Date) : JSConvertible {
    companion object {
        val READER: (JSObject) -> AppUpdate = {
            AppUpdate(
                it.getDate("timestamp")
            )
        }
    }

    override fun toJSObject(): JSObject = JSObject().putDate("timestamp", timestamp)
}

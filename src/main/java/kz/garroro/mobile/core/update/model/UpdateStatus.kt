/*
 * Update state that converts to and from JSObject for storage in preferences. The ttl field is an
 * epoch-millisecond deadline, and isStatusExpired compares it with the current clock.
 */
package kz.garroro.mobile.core.update.model

import java.util.Date

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class UpdateStatus(val build: Int,
                        val timestamp: Date,
                        val isUpdateAvailable: Boolean = false,
                        val step: UpdateStep? = null,
                        val type: String? = null,
                        val source: String? = null,
                        val ttl: Long = 0) : JSConvertible {

    fun isStatusExpired(): Boolean {
        // Because the check uses >=, a ttl of 0, which is the default, counts as expired
        // immediately.
        return System.currentTimeMillis() >= ttl
    }

    override fun toJSObject() =
            JSObject().putInt("build", build)
                    .putDate("timestamp", timestamp)
                    .putBoolean("isUpdateAvailable", isUpdateAvailable)
                    .putString("step", step?.value)
                    .putString("type", type)
                    .putString("source", source)
                    .putLong("ttl", ttl)

    companion object {
        // Missing optional fields fall back to defaults: isUpdateAvailable becomes false, ttl
        // becomes 0, and an absent or unknown step becomes null. The build and timestamp fields
        // use the non-Opt getters.
        val READER: (JSObject) -> UpdateStatus = { jsObject ->
            UpdateStatus(jsObject.getInt("build"),
                    jsObject.getDate("timestamp"),
                    jsObject.getBooleanOpt("isUpdateAvailable") ?: false,
                    UpdateStep.fromStringValue(jsObject.getStringOpt("step")),
                    jsObject.getStringOpt("type"),
                    jsObject.getStringOpt("source"),
                    jsObject.getLongOpt("ttl") ?: 0)
        }
    }
}

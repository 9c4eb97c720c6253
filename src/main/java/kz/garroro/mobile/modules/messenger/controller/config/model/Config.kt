/*
 * Holds the status, hash and optional data of the messenger config. It is written to and read from
 * JSObject under the same three keys, "status", "hash" and "data".
 */
package kz.garroro.mobile.modules.messenger.controller.config.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Config(
    val status: String?,
    val hash: String?,
    val data: MessengerConfig?
) : JSConvertible {

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString("status", status)
            putString("hash", hash)
            putObject("data", data)
        }

    companion object {
        /**
         * Each field is read with an optional getter, so any of the three may come out null.
         */
        val READER: (JSObject) -> Config = { json ->
            Config(
                status = json.getStringOpt("status"),
                hash = json.getStringOpt("hash"),
                data = json.getObjectOpt("data", MessengerConfig.READER)
            )
        }
    }
}

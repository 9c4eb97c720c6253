/*
 * Holds an optional socket ping interval in seconds and converts it to and from JSON under
 * "pingIntervalSecs".
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class SocketConfigs(
    val pingIntervalSecs: Long?
): JSConvertible {
    companion object {
        val READER: ((JSObject) -> SocketConfigs) = {
            SocketConfigs(
                pingIntervalSecs = it.getLongOpt("pingIntervalSecs")
            )
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putLong("pingIntervalSecs", pingIntervalSecs)
    }
}

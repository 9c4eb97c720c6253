/*
 * Holds a configuration hash and converts it to and from a JSON object under the key "configHash".
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ConfigMeta(
    val configHash: String
): JSConvertible {
    companion object {
        /**
         * Reads the same key that toJSObject writes.
         */
        val READER: ((JSObject) -> ConfigMeta) = {
            ConfigMeta(
                configHash = it.getString("configHash")
            )
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("configHash", configHash)
    }
}

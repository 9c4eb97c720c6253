/*
 * Wraps a configuration hash kept in JSON under the key configHash: toJSObject writes that key and
 * READER builds an instance from it.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ConfigMeta(val configHash: String) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("configHash", configHash)
        }
    }

    companion object {

        val READER = { obj: JSObject ->
            val configHash = obj.getString("configHash")

            ConfigMeta(configHash)
        }

    }

}

/*
 * Models a notification's optional type, extension JSON, target URL and title. It converts to and
 * from a JSObject, using the same private key constants in both directions.
 */
package kz.garroro.mobile.modules.messenger.entities.notification

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class Notification(
    val type: String?,
    val ext: JSObject?,
    val targetUrl: String?,
    val title: String?
) : JSConvertible {
    override fun toJSObject() = JSObject().apply {
        putString(FLD_TYPE, type)
        putJSObject(FLD_EXT, ext)
        putString(FLD_TARGET_URL, targetUrl)
        putString(FLD_TITLE, title)
    }

    companion object {
        private const val FLD_TYPE = "type"
        private const val FLD_EXT = "ext"
        private const val FLD_TARGET_URL = "targetUrl"
        private const val FLD_TITLE = "title"

        /**
         * Reads each field with an Opt getter into a nullable property, so the keys must match
         * those written by toJSObject.
         */
        val READER = { src: JSObject ->
            Notification(
                type = src.getStringOpt(FLD_TYPE),
                ext = src.getJSObjectOpt(FLD_EXT),
                targetUrl = src.getStringOpt(FLD_TARGET_URL),
                title = src.getStringOpt(FLD_TITLE)
            )
        }
    }
}

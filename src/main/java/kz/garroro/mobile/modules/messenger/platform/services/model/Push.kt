/*
 * Models a push as an id, a type and optional data, written to a JSObject by toJSObject and read
 * back by READER. Both directions use the same private field-name constants, so renaming one
 * changes the key on both sides. On read, data goes through unescapeXml. toJSObject writes data as
 * held, without escaping it again.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Push(
    val id: String,
    val type: String,
    val data: String?,
) : JSConvertible {
    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString(FLD_ID, id)
            it.putString(FLD_TYPE, type)
            it.putString(FLD_DATA, data)
        }
    }

    companion object {
        private const val FLD_ID = "id"
        private const val FLD_TYPE = "type"
        private const val FLD_DATA = "data"

        val READER: (JSObject) -> Push = {
            Push(
                    id = it.getString(FLD_ID),
                    type = it.getString(FLD_TYPE),
                    data = it.getStringOpt(FLD_DATA)?.unescapeXml(),
            )
        }

        /**
         * Decodes only the two entities shown, "&lt;" before "&amp;", so "&amp;lt;" becomes "&lt;"
         * and not "<". Swapping the order would decode it twice.
         */
        private fun String?.unescapeXml(): String? {
            // A null data stays null through the safe calls, so an absent field is never turned
            // into an empty string.
            return this
                    ?.replace("&lt;", "<", false)
                    ?.replace("&amp;", "&", false)
        }
    }
}

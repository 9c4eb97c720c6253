/*
 * Defines three kinds of extra data a template parameter can carry. Each kind writes itself to a
 * JSObject and is rebuilt from one by its companion READER. The written object holds only that
 * kind's own fields, with no key naming which kind it is, so code reading it back must already
 * know which READER to apply. Tickets nests TicketSelect objects, so its round trip depends on
 * TicketSelect's own toJSObject and READER agreeing.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

sealed class TemplateParameterExtension : JSConvertible {

    data class Tickets(
        val items: List<TicketSelect>,
    ) : TemplateParameterExtension() {
        override fun toJSObject() = JSObject().apply {
            putObjectArray("items", items)
        }

        companion object {
            /**
             * Each element of the items array is parsed by TicketSelect.READER, so an item missing
             * amount or quantity comes back with zero for it.
             */
            val READER = { json: JSObject ->
                Tickets(
                    items = json.getObjectArray("items", TicketSelect.READER)
                )
            }
        }
    }

    data class ObjectArray(
        val minCount: Int,
        val maxCount: Int,
        val fields: List<String>,
    ) : TemplateParameterExtension() {
        override fun toJSObject() = JSObject().apply {
            putInt("minCount", minCount)
            putInt("maxCount", maxCount)
            putStringArray("fields", fields)
        }

        companion object {
            val READER = { json: JSObject ->
                ObjectArray(
                    minCount = json.getInt("minCount"),
                    maxCount = json.getInt("maxCount"),
                    fields = json.getStringArray("fields"),
                )
            }
        }
    }

    data class DetailedInfo(
        val infoMessages: List<String>,
    ) : TemplateParameterExtension() {
        override fun toJSObject() = JSObject().apply {
            putStringArray("infoMessages", infoMessages)
        }

        companion object {
            val READER = { json: JSObject ->
                DetailedInfo(
                    infoMessages = json.getStringArray("infoMessages"),
                )
            }
        }
    }
}

/*
 * Serializes a message by reflection: every field of the concrete class marked Mapped is written
 * into a JSObject under its name.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.math.BigDecimal
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

/**
 * A client message whose body is built from its [Mapped] fields, each written under the field's
 * name.
 */
interface MessageCodable : ClientMessage {
    override fun toJSObject(): JSObject = JSObject().apply {
        // declaredFields lists only fields declared in the runtime class itself, not inherited
        // ones; isAccessible lets private backing fields be read.
        this@MessageCodable.javaClass.declaredFields.filter { it.isAnnotationPresent(Mapped::class.java) }.forEach { field ->
            field.isAccessible = true
            // Boolean, Int, Long and BigDecimal values keep their JSON types; any other value,
            // such as an enum, is written as its toString, and a null value goes to putString as
            // null.
            when (val value = field.get(this@MessageCodable)) {
                is Boolean -> putBoolean(field.name, value)
                is Int -> putInt(field.name, value)
                is Long -> putLong(field.name, value)
                is BigDecimal -> putBigDecimal(field.name, value)
                else -> putString(field.name, value?.toString())
            }
        }
    }
}

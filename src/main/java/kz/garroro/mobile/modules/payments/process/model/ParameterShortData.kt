/*
 * A compact form of a payment parameter that is sent to the server as JSON. It is built from
 * ParameterData, reducing its attributes to AttributePackShortData and keeping the other fields as
 * they are. toJSObject writes id, the type's server value, value and attributes, and writes values
 * and extension only in some cases.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.AttributePackShortData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ParameterShortData(
    val id: String,
    val type: ParameterType = ParameterType.STRING,
    val value: String?,
    val values: List<String>,
    val attributes: AttributePackShortData?,
    val extension: ParameterExtension? = null
) : JSConvertible {

    constructor(data: ParameterData) : this(
        id = data.id,
        type = data.type,
        value = data.value,
        values = data.values,
        attributes = data.attributes?.let { AttributePackShortData(it) },
        extension = data.extension,
    )

    override fun toJSObject() = JSObject().putString("id", id)
        .putString("type", type.serverValue)
        .putString("value", value)
        .apply {
            // An empty values list leaves out the "values" key instead of sending an empty array.
            if (values.isNotEmpty()) {
                putStringArray("values", values)
            }
        }
        .putObject("attributes", attributes)
        .apply {
            // Tickets and ObjectArray are always written. Options is written only when a value is
            // chosen and options exist, so value null with three options sends no extension. A
            // null extension falls to else and writes nothing.
            when (extension) {
                is ParameterExtension.Tickets ->
                    putJSObject("extension", extension.toJSObject())

                is ParameterExtension.Options ->
                    if (value != null && extension.options.isNotEmpty())
                        putJSObject("extension", extension.toJSObject())

                is ParameterExtension.ObjectArray ->
                    putJSObject("extension", extension.toJSObject())

                else -> Unit
            }
        }
}

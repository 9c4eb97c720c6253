/*
 * Models one template action and converts it to and from a JSObject. The action type travels as
 * its server string, and the reader resolves that string to a type before it parses the optional
 * extension. The shape of the extension depends on the resolved type.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TemplateAction(
    val id: String,
    val amountClear: Boolean?,
    val serverId: String?,
    val parameters: List<String> = emptyList(),
    val url: String?,
    val type: TemplateActionType?,
    val extension: TemplateActionExtension?
) : JSConvertible {

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString(name = "id", id)
            putBoolean(name = "amountClear", amountClear)
            putString(name = "serverId", serverId)
            putStringArray(name = "parameters", parameters)
            putString(name = "url", url)
            // The enum is stored by its serverValue, so READER can map the string back through
            // fromStringValue.
            putString(name = "type", type?.serverValue)
            putObject(name = "extension", extension)
        }

    companion object {
        /**
         * The type is resolved first because the extension branch below needs it.
         */
        val READER: (JSObject) -> TemplateAction = {
            val type = TemplateActionType.fromStringValue(it.getStringOpt("type"))
            TemplateAction(
                id = it.getString("id"),
                amountClear = it.getBooleanOpt("amountClear"),
                serverId = it.getStringOpt("serverId"),
                parameters = it.getStringArray("parameters"),
                url = it.getStringOpt("url"),
                type = type,
                extension = it.getJSObjectOpt("extension")?.let { extensionObject ->
                    if (type == null) throw JSException(
                        "TemplateActionType.fromStringValue(String?)",
                        "Unknown type detected action's extension"
                    )
                    // The type decides how the raw extension object is parsed.
                    TemplateActionExtension.fromJSObject(
                        type,
                        extensionObject
                    )
                }
            )
        }
    }
}

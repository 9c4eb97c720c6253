/*
 * Groups parameter ids with optional constraints and an optional error message, and converts to
 * and from a JSON object under the same three keys.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ParameterGroup(
        val parameters: List<String>,
        val constraints: Constraints?,
        val errorMessage: String?
) : JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putStringArray("parameters", parameters)
        putObject("constraints", constraints)
        putString("errorMessage", errorMessage)
    }

    companion object {
        val READER = { jso: JSObject ->
            ParameterGroup(
                    parameters = jso.getStringArray("parameters"),
                    constraints = jso.getObjectOpt("constraints", Constraints.READER),
                    errorMessage = jso.getStringOpt("errorMessage")
            )
        }
    }
}

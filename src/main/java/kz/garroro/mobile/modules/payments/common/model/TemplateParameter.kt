/*
 * Models one payment template parameter and converts it to and from a JSObject. toJSObject writes
 * each property under the FLD_ keys, and READER reads those same keys back, so the two must change
 * together. READER resolves the type first because the type chooses how the extension payload is
 * parsed.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * Only id has no default. Type defaults to STRING, the lists default to empty, and every other
 * property defaults to null.
 */
data class TemplateParameter(
    val id: String,
    val type: ParameterType = ParameterType.STRING,
    val label: LocalizedString? = null,
    val description: LocalizedString? = null,
    val value: String? = null,
    val values: List<String> = emptyList(),
    val options: List<Option> = emptyList(),
    val mask: String? = null,
    val constraints: Constraints? = null,
    val attributes: AttributePack? = null,
    val affectsAmount: Boolean? = null,
    val dependency: Dependency? = null,
    val extension: TemplateParameterExtension? = null,
) : JSConvertible {
    /**
     * Type is written as its serverValue, which READER later passes to fromStringValue. Nested
     * values go through putObject or putObjectArray.
     */
    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString(FLD_ID, id)
            it.putString(FLD_TYPE, type.serverValue)
            it.putObject(FLD_LABEL, label)
            it.putObject(FLD_DESCRIPTION, description)
            it.putString(FLD_VALUE, value)
            it.putStringArray(FLD_VALUES, values)
            it.putObjectArray(FLD_OPTIONS, options)
            it.putString(FLD_MASK, mask)
            it.putObject(FLD_CONSTRAINTS, constraints)
            it.putObject(FLD_ATTRIBUTES, attributes)
            it.putBoolean(FLD_AFFECTS_AMOUNT, affectsAmount)
            it.putObject(FLD_DEPENDENCY, dependency)
            it.putObject(FLD_EXTENSION, extension)
        }
    }

    companion object {
        /**
         * When fromStringValue yields null, the type falls back to STRING instead of failing. Id
         * and values use the non-Opt getters, while an absent options array becomes an empty list.
         */
        val READER: (JSObject) -> TemplateParameter = {
            val type = ParameterType.fromStringValue(it.getStringOpt(FLD_TYPE)) ?: ParameterType.STRING
            TemplateParameter(
                it.getString(FLD_ID),
                type,
                it.getObjectOpt(FLD_LABEL, LocalizedString.READER),
                it.getObjectOpt(FLD_DESCRIPTION, LocalizedString.READER),
                it.getStringOpt(FLD_VALUE),
                it.getStringArray(FLD_VALUES),
                it.getObjectArrayOpt(FLD_OPTIONS, Option.READER) ?: emptyList(),
                it.getStringOpt(FLD_MASK),
                it.getObjectOpt(FLD_CONSTRAINTS, Constraints.READER),
                it.getObjectOpt(FLD_ATTRIBUTES, AttributePack.READER),
                it.getBooleanOpt(FLD_AFFECTS_AMOUNT),
                it.getObjectOpt(FLD_DEPENDENCY, Dependency.READER),
                it.getJSObjectOpt(FLD_EXTENSION)?.let { v ->
                    // The extension format depends on the parameter type
                    val reader = type.reader
                        ?: throw JSException(FLD_EXTENSION, "Unknown extension type: type=$type, id=${it.getString(FLD_ID)}")
                    // This lambda runs only when the extension key is present; otherwise extension
                    // stays null. A type without a reader therefore fails only when an extension
                    // is actually sent.
                    reader(v)
                },
            )
        }

        /**
         * These keys are shared by toJSObject and READER, so renaming one changes the format in
         * both directions.
         */
        private const val FLD_ID = "id"
        private const val FLD_TYPE = "type"
        private const val FLD_LABEL = "label"
        private const val FLD_DESCRIPTION = "description"
        private const val FLD_VALUE = "value"
        private const val FLD_VALUES = "values"
        private const val FLD_OPTIONS = "options"
        private const val FLD_MASK = "mask"
        private const val FLD_CONSTRAINTS = "constraints"
        private const val FLD_ATTRIBUTES = "attributes"
        private const val FLD_AFFECTS_AMOUNT = "affectsAmount"
        private const val FLD_DEPENDENCY = "dependency"
        private const val FLD_EXTENSION = "extension"
    }
}

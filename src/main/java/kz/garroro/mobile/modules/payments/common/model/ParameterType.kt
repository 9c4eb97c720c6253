/*
 * Maps the server's parameter type strings to enum constants and can pair a constant with a reader
 * that parses extra type-specific data from JSON. Only the two bill types, object-array and
 * ticket-select carry readers; every other constant leaves reader null.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSObject

enum class ParameterType(
    val serverValue: String,
    val reader: ((JSObject) -> TemplateParameterExtension)? = null
) {
    BILL_FIXED("bill-fixed", TemplateParameterExtension.DetailedInfo.READER),
    BILL_TAXED("bill-taxed", TemplateParameterExtension.DetailedInfo.READER),
    BOOLEAN("boolean"),
    DATE("date"),
    EMAIL("email"),
    FULLNAME("fullname"),
    IIN("iin"),
    MULTI_OPTION("multi-option"),
    NUMBER("number"),
    OBJECT_ARRAY("object-array", TemplateParameterExtension.ObjectArray.READER),
    OPTION("option"),
    PHONE("phone"),
    REGION_OPTION("region-option"),
    STRING("string"),
    USER_FULLNAME("user-fullname"),
    USER_IIN("user-iin"),
    USER_PHONE("user-phone"),
    VARIABLE("variable"),
    TICKET_SELECT("ticket-select", TemplateParameterExtension.Tickets.READER);

    companion object {
        /**
         * Scans all constants for an exact, case-sensitive match on serverValue; a null argument
         * matches none because every serverValue is non-null.
         */
        fun fromStringValue(value: String?): ParameterType? {
            for (type in values()) {
                if (type.serverValue == value) {
                    return type
                }
            }

            return null
        }
    }
}

package kz.garroro.mobile.modules.transfers.process.model

/**
 * Значение подтверждения
 */
enum class ConfirmationType(val serverValue: String) {
    NONE("none"),
    SMS("sms");

    companion object {

        /**
         * Находит значение типа подтверждения по строке
         */
        fun fromStringValue(serverValue: String?): ConfirmationType? {
            // Returns null for a null or unknown server value, so callers must handle an
            // unrecognised confirmation type.
            return values().find { it.serverValue == serverValue }
        }
    }
}

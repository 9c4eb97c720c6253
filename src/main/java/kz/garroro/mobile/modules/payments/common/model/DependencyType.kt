package kz.garroro.mobile.modules.payments.common.model

/**
 * Constant order matters because Dependency parcels store the ordinal.
 */
enum class DependencyType(val serverValue: String) {

    /**
     * сбрасывает значение поля.
     */
    CLEAR("clear"),

    /**
     * скрывает поле.
     */
    REMOVE("remove");

    companion object {

        /**
         * Находит enum значение по серверному string значению.
         */
        fun fromStringValue(value: String) =
            values().firstOrNull { it.serverValue == value }
    }
}

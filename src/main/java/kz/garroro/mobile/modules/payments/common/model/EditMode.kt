package kz.garroro.mobile.modules.payments.common.model

enum class EditMode(val serverValue: String) {

    /**
     * поле редактируется и отправляется на сервер.
     */
    EDITABLE("editable"),

    /**
     * поле редактируется, но не отправляется на сервер.
     */
    READONLY("readonly"),

    /**
     * поле не участвует в сборе введенный данных в шаге.
     */
    DISABLED("disabled");

    companion object {

        /**
         * Находит enum значение по серверному string значению.
         */
        fun fromStringValue(value: String?) =
            values().firstOrNull { it.serverValue == value }
    }
}

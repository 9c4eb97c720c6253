/*
 * Lists the ways a transfer requisite can be entered, each tied to a string alias.
 */
package kz.garroro.mobile.modules.transfers.process.model

enum class RequisiteInputMethod(val alias: String) {

    MANUAL_CARD("manual-card"),
    MANUAL_PHONE("manual-phone"),

    PICK_CONTACT("pick-contact"),
    SCAN_CARD_NFC("scan-card-nfc"),
    SCAN_CARD_CAMERA("scan-card-camera"),
    SAVED_REQUISITE("saved-requisite");

    companion object {

        /**
         * Needs an exact, case-sensitive alias match; a null or unknown value gives null.
         */
        fun fromStringValue(value: String?): RequisiteInputMethod? {
            return values().find { it.alias == value }
        }
    }
}

/*
 * Maps each element type string from the server to a constant. A few constants also carry a reader
 * that parses an ElementExtension from a JSObject, and the rest leave reader null. fromStringValue
 * scans the constants and compares serverValue exactly, so "select" gives SELECT while "Select",
 * an unknown string or null gives null.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSObject

enum class ViewType(
        val serverValue: String,
        val reader: ((o: JSObject) -> ElementExtension)? = null
) {
    TEXT("text"),
    PHONE("phone"),
    DATE("date"),
    SELECT("select", ElementExtension.Select.READER),
    SELECT_LIST("select-list"),
    MULTI_SELECT("multi-select"),
    MULTI_SELECT_V2("multi-select-v2"),
    INFO("info"),
    INFO_MESSAGE("info-message"),
    CONDITION_MESSAGE("condition-message"),
    BILL_TAXED("bill-taxed"),
    BILL_FIXED("bill-fixed"),
    AMOUNT("amount"),
    ACCOUNT("account"),
    BUTTON("button"),
    DESCRIPTION_BUTTON("description-button"),
    SUBSCRIPTION_NOTIFICATION("subscription-notification"),
    SWITCH("switch"),
    OBJECT_ARRAY("object-array", ElementExtension.ObjectArray.READER),
    BARCODE_TEXT("barcode-text"),
    SCAN_TEXT("scan-text", ElementExtension.Scan.READER),
    NOTICE_MESSAGE("notice-message"),
    TICKET_SELECT("ticket-select", ElementExtension.TicketSelect.READER);

    companion object {
        fun fromStringValue(value: String?): ViewType? =
                values().firstOrNull { it.serverValue == value }
    }
}

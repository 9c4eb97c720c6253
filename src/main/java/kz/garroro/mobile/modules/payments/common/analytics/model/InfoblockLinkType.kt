/*
 * Link kinds an infoblock can report, each paired with a lowercase alias string.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class InfoblockLinkType(val alias: String) {
    DETAILS("details"),
    PHONE("phone"),
    WHATSAPP("whatsapp")
}

/*
 * Infoblock origins, each paired with a snake_case alias string.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class InfoblockSource(val alias: String) {
    INFORMATION_MESSAGE("information_message"),
    RECEIPT("receipt")
}

/*
 * Each transfer method carries its own string alias.
 */
package kz.garroro.mobile.modules.transfers.model

enum class GarroroClientTransferMethod(val alias: String) {

    BY_CARD("ByCard"),
    BY_PHONE("ByPhone")
}

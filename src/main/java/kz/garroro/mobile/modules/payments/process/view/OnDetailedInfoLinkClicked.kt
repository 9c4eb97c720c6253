/*
 * Receives clicks on a detailed-info link, whose value may be null.
 */
package kz.garroro.mobile.modules.payments.process.view

interface OnDetailedInfoLinkClicked {
    fun onLinkClicked(link: String?)
}

/*
 * Callbacks for reporting that a detailed-info link was clicked or viewed.
 */
package kz.garroro.mobile.modules.payments.process.view

interface DetailedInfoAct {

    fun onDetailedInfoLinkClicked(link: String?)

    fun onDetailedInfoLinkViewed(link: String?)
}

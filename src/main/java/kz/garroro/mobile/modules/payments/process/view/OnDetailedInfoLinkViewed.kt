/*
 * Receives notice that a detailed-info link was shown; link is non-null.
 */
package kz.garroro.mobile.modules.payments.process.view

interface OnDetailedInfoLinkViewed {
    fun onLinkViewed(link: String)
}

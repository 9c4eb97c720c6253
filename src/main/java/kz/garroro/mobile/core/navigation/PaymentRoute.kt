/*
 * Maps payment URLs and the payments menu item to a payments target. Because matching is by
 * prefix, both the short paths and the index.aspx action queries route here. The start point and
 * title are discarded.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget
import kz.garroro.mobile.utils.UrlWrap

class PaymentRoute : Route(patternUrls) {

    override val navigationItemId: Int get() = R.id.navigation_item_payments

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?) = PaymentsTarget.forUrl(targetUrl)

    companion object {

        private val patternUrls = arrayOf("/pay", "/pay/*", "/index.aspx?action=payments", "/index.aspx?action=payment-wizard", "/index.aspx?action=payment-invoice-wizard", "/payments", "/payments/*")
    }
}

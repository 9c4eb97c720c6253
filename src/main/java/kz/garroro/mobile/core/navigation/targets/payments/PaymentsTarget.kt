/*
 * Base class for every navigation target in the payments section. It supplies their shared menu
 * item, title and name, and the hooks called after sign-in. Its companion maps a deep link URL to
 * the matching target.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.R
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.utils.UrlWrap

abstract class PaymentsTarget : Target(
    navigationItemId = R.id.navigation_item_payments,
    titleRes = R.string.garroro_payments_menu
) {

    override val name: String
        get() = PaymentsModule.name

    abstract val offerAuth: Boolean

    /**
     * By default, a successful sign-in simply runs onLaunch again with the same flags, and a
     * cancel does nothing unless a subclass overrides it.
     */
    open fun onAuthSuccess(caller: Actor, clearTask: Boolean, firstLaunch: Boolean) = onLaunch(caller, clearTask, firstLaunch)

    open fun onAuthCancel(caller: Actor, clearTask: Boolean) = Unit

    companion object {
        /**
         * The choice rests on the URL's last path segment. For example, a link ending in history
         * gives DefaultTarget(true, "history"), while a segment not listed here gives
         * PayLaunchTarget, which asks the server what the link means. targetTabName is used only
         * when there is no URL or no last segment.
         */
        private fun createFromUrl(url: UrlWrap?, targetTabName: String?): PaymentsTarget {
            val lastPathSegment = url?.uri?.lastPathSegment
            if (url == null || lastPathSegment == null) {
                return DefaultTarget(SecretStore.loadTicket() != null, targetTabName)
            }
            return when (lastPathSegment) {
                "_search" -> SearchTarget("global_search", url.getParameter("text"))
                "PrintReceiptPdf" -> ReceiptTarget.Pdf(url.toString())
                "receipt" -> ReceiptTarget.History(url.toString())
                "barcode" -> BarcodeTarget(url.toString())
                "history" -> DefaultTarget(true, "history")
                "subscription" -> DefaultTarget(true, "subscription")
                "all" -> DefaultTarget(false, "all")
                "pay" -> DefaultTarget(SecretStore.loadTicket() != null, "subscription")
                else -> PayLaunchTarget(url)
            }
        }

        fun forUrl(targetUrl: UrlWrap?, targetTabName: String? = null): Target = createFromUrl(targetUrl, targetTabName)
    }
}

/*
 * Joins the aliases of the offer items whose action URL maps to a product into one string,
 * skipping items that map to none.
 */
@file:JvmName("QrSwipeNewAccountListEventKt")

package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData
import kz.garroro.mobile.modules.qr.analytics.model.QrProduct

/** Comma-separated aliases of the known products, or "none" if there are none. */
fun List<PcmOfferItemViewData>.toAnalytics(): String {
    val sb = StringBuilder()
    forEachIndexed { index, data ->
        val product = QrProduct.fromStringValue(data.actionUrl)
        product?.let {
            // A separator is added only when the builder already holds text. For the list unknown,
            // X, Y, the unknown item adds nothing, X is appended with no prefix, and ", " comes
            // before Y.
            if (index != 0 && sb.isNotEmpty()) sb.append(", ")
            sb.append(it.alias)
        }
    }
    return sb.takeIf { it.isNotEmpty() }?.toString() ?: "none"
}

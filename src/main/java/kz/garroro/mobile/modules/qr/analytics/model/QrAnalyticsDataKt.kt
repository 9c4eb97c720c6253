/*
 * Builds comma-separated analytics strings from QR accounts: lowercased account codes with
 * optional offers appended, and code-plus-amount pairs for card or loan accounts.
 */
@file:JvmName("QrAnalyticsDataKt")

package kz.garroro.mobile.modules.qr.analytics.model

import java.util.Locale
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt

fun List<QrAccount>.toAnalytics(offers: String? = null): String {
    if (isEmpty()) {
        // An empty list yields offers as is, or "none" when offers is null.
        return offers ?: "none"
    }

    var result = this[0].code.lowercase(Locale.getDefault())

    val tail = size - 1
    // With one account the range 1..0 is empty; codes A, B give "a, b".
    for (i in 1..tail) {
        val value = this[i].code.lowercase(Locale.getDefault())
        result = "$result, $value"
    }

    offers?.let {
        result = "$result, $it"
    }

    return result
}

fun List<QrAccount>.getMerchantBonus(): String? {
    val sb = StringBuilder()
    for (account in this) {
        val amountDescription = when (val info = account.info) {
            is QrAccountInfoExt.Card -> info.amountDescription
            is QrAccountInfoExt.Loan -> info.amountDescription
            else -> null
        }

        // Skips other info types and blank descriptions; null when none qualify.
        if (amountDescription.isNullOrBlank()) continue

        if (sb.isNotEmpty()) {
            sb.append(", ")
        }
        sb.append("${account.code} $amountDescription")
    }

    return if (sb.isNotEmpty()) sb.toString() else null
}

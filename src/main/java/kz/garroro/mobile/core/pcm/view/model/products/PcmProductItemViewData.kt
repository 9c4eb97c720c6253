/*
 * UI model for one product card, carrying display fields, analytics data and up to two badge URLs
 * taken from the start of the badge list.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import java.math.BigDecimal
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData

class PcmProductItemViewData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val actionUrl: String,
    val price: BigDecimal?,
    val payment: BigDecimal?,
    val months: String?,
    val analyticsData: PcmProductAnalyticsData,
    val badges: List<String> = emptyList(),
) {

    /**
     * For badges [a, b, c] this gives a and the next line gives b, so the third badge is never
     * exposed; an empty list gives null for both.
     */
    val badge1Url = badges.firstOrNull()
    val badge2Url = badges.getOrNull(1)

    /**
     * Compares id, both URLs, title, price, payment and months; BigDecimal equality also checks
     * scale, so a price of 1.0 and one of 1.00 are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PcmProductItemViewData) {
            return false
        }

        return id == other.id &&
            actionUrl == other.actionUrl &&
            imageUrl == other.imageUrl &&
            title == other.title &&
            price == other.price &&
            payment == other.payment &&
            months == other.months
    }

    /**
     * Combines title, id, both URLs, payment, price, months and analyticsData with multiplier 31,
     * counting each null field as 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + actionUrl.hashCode()
        result = 31 * result + (payment?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (months?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }
}

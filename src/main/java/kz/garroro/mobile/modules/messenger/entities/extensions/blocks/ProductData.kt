/*
 * Product entry data copied into read-only properties, with the first two badges also exposed on
 * their own.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import java.math.BigDecimal

class ProductData(
    id: String,
    title: String,
    imageUrl: String,
    targetUrl: String?,
    price: BigDecimal?,
    payment: ProductPaymentData?,
    badges: List<String> = emptyList()
) {
    val id = id
    val title = title
    val imageUrl = imageUrl
    val targetUrl = targetUrl
    val price = price
    val payment = payment
    val badges = badges
    /**
     * getOrNull leaves these null when badges is short: with one badge, badge2Url is null, and any
     * third badge appears only in badges.
     */
    val badge1Url = badges.getOrNull(0)
    val badge2Url = badges.getOrNull(1)
}

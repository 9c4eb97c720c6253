package kz.garroro.mobile.modules.messenger.analytics.model

/**
 * The product of a message that was viewed or clicked: its id, the size of the list it stands in
 * (1 for a single product) and its 1-based position there, if it is in a carousel.
 */
class ProductAnalyticsData(
    productId: String,
    count: Int = 1,
    position: Int? = null
) {
    val productSKU: String = productId
    val listSize: Int = count
    val productPosition: Int? = position
}

package kz.garroro.mobile.modules.qr.analytics.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

/**
 * Specific data for creating "qr" analytics context.
 */
data class QrAnalyticsData(

    // name of selected product
    val selectedProduct: String,

    // name of available products
    val products: String?  = null,

    /**
     * Type of payment, initiated by customer in corresponding QR page.
     */
    val paymentType: String? = null,

    /**
     * Identification number of current transaction.
     */
    val transactionId: String? = null,

    /**
     * Display name of selected merchant.
     */
    val merchant: String? = null,

    /**
     * Comma-separated available bonuses.
     */
    val merchantBonus: String? = null,

    /**
     * One of the possible values below:
     * [no, partially, fully]
     */
    val bonusUsage: String? = null,

    /**
     * One of the possible values below:
     * [scan_qr, fill_amount, select_product, confirmation, completed, cancelled]
     */
    val checkoutStep: String? = null,

    /**
     * Reason how error occurred.
     * 1) user - caused by customer as a result of her actions
     * 2) server - caused by server or client failure
     */
    val reason: String? = null
) : KParcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering either side
     * without the other shifts every value into the wrong field. A null selectedProduct fails
     * fast, since the property is non-null.
     */
    constructor(parcel: Parcel) : this(
        selectedProduct = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        products = parcel.readString(),
        paymentType = parcel.readString(),
        transactionId = parcel.readString(),
        merchant = parcel.readString(),
        merchantBonus = parcel.readString(),
        bonusUsage = parcel.readString(),
        checkoutStep = parcel.readString(),
        reason = parcel.readString()
    )

    /**
     * Write order must match the Parcel constructor field for field; nullable fields are written
     * as null strings and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedProduct)
        dest.writeString(products)
        dest.writeString(paymentType)
        dest.writeString(transactionId)
        dest.writeString(merchant)
        dest.writeString(merchantBonus)
        dest.writeString(bonusUsage)
        dest.writeString(checkoutStep)
        dest.writeString(reason)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QrAnalyticsData> = KParcelable.creator(::QrAnalyticsData)
    }
}

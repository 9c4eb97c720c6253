/*
 * Holds a scanned card's number, expiry and scan source, and makes it parcelable. CREATOR must
 * read the fields in the order writeToParcel writes them: number, expiry, then the enum.
 */
package kz.garroro.mobile.common.cardscan.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum

data class CardScanInfo(
    val cardNumber: String? = null,
    val expireDate: String? = null,
    val cardScanType: CardScanType
) : KParcelable {

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            CardScanInfo(
                source.readString(),
                source.readString(),
                source.readEnumExt()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(expireDate)
        dest.writeEnum(cardScanType)
    }
}

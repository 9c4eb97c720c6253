/*
 * Holds one account chosen to confirm a QR payment and derives what the screen shows from its
 * info: badge text and colors for card and loan info, and an amount to pay formatted in KZT. The
 * bonus flag changes only the loan amount, so a different bonus choice needs a copy with another
 * isBonusChecked. The object travels through a Parcel, and CREATOR must read the fields in exactly
 * the order writeToParcel writes them.
 */
package kz.garroro.mobile.modules.qr.view.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.utils.readParcelableOpt
import kz.garroro.mobile.utils.writeAsInt

data class QrConfirmAccObj(
    val accountId: String,
    val name: String,
    val code: String,
    val iconUrl: String?,
    val description: String?,
    val info: QrAccountInfoExt?,
    val isBonusChecked: Boolean = false,
    val period: String?
) : KParcelable {

    /**
     * Badge values are computed once at construction; Offer info or null info gives null for all
     * three.
     */
    val bonusPercentText = when (info) {
        is QrAccountInfoExt.Card -> info.amountDescription
        is QrAccountInfoExt.Loan -> info.amountDescription
        else -> null
    }

    val bonusPercentTextColor = when (info) {
        is QrAccountInfoExt.Card -> info.amountDescriptionTextColor?.getColorResource()
        is QrAccountInfoExt.Loan -> info.amountDescriptionTextColor?.getColorResource()
        else -> null
    }

    val bonusPercentBgColor = when (info) {
        is QrAccountInfoExt.Card -> info.amountDescriptionBgColor
        is QrAccountInfoExt.Loan -> info.amountDescriptionBgColor
        else -> null
    }

    val payAmount: String?
        get() = when {
            // Card info ignores isBonusChecked and always shows its own amount.
            info is QrAccountInfoExt.Card -> {
                info.amount.formatAmount(Currency.KZT)
            }
            // For loan info, the bonus flag chooses between payAmountWithBonus and payAmount;
            // Offer info or null info gives null.
            info is QrAccountInfoExt.Loan && isBonusChecked -> {
                info.payAmountWithBonus.formatAmount(Currency.KZT)
            }
            info is QrAccountInfoExt.Loan && !isBonusChecked -> {
                info.payAmount.formatAmount(Currency.KZT)
            }
            else -> null
        }

    val isLoan: Boolean
        get() = info is QrAccountInfoExt.Loan

    val isOffer: Boolean
        get() = info is QrAccountInfoExt.Offer

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrConfirmAccObj> = KParcelable.creator { source -> with(source) {
            // Fields are read in the order writeToParcel writes them. A null accountId, name or
            // code throws IllegalStateException, and any bonus value other than 1 reads as false.
            QrConfirmAccObj(
                accountId = readString() ?: throw IllegalStateException("Expected String, got null"),
                name = readString() ?: throw IllegalStateException("Expected String, got null"),
                code = readString() ?: throw IllegalStateException("Expected String, got null"),
                iconUrl = readString(),
                description = readString(),
                info = readParcelableOpt<QrAccountInfoExt>(),
                // -1 marks a missing value
                isBonusChecked = readInt().also { check(it != -1) { "Expected Int, not null" } } == 1,
                period = readString()
            )
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(accountId)
            writeString(name)
            writeString(code)
            writeString(iconUrl)
            writeString(description)
            // info may be null here, and CREATOR reads it back as optional.
            writeParcelable(info, flags)
            writeAsInt(isBonusChecked)
            writeString(period)
        }
    }
}

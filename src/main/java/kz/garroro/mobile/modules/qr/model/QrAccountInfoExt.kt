/*
 * Holds one of three extra payloads for a QR account: loan terms, a single offer URL, or a card
 * amount with optional description text and colors. Each variant converts two ways. A companion
 * READER builds it from a JSObject, and toJSObject writes it back under the same keys.
 * writeToParcel and the JvmField CREATOR carry it through an Android Parcel, so the order of
 * writes and reads must match field by field. Amounts travel as BigDecimal text and are rebuilt
 * with the string constructor.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

sealed class QrAccountInfoExt : JSConvertible, KParcelable {

    data class Loan(
        val amount: BigDecimal,
        val period: Int,
        val payAmount: BigDecimal,
        val payAmountWithBonus: BigDecimal,
        val amountDescription: String?,
        val amountDescriptionTextColor: String?,
        val amountDescriptionBgColor: String?,
    ) : QrAccountInfoExt() {

        companion object {

            /**
             * Required values use getBigDecimal and getInt, while descriptions use getStringOpt so
             * an absent key can yield null. The text color comes from the JSON key
             * "amountDescriptionColor", not the property name.
             */
            val READER: (JSObject) -> Loan = {
                Loan(
                    amount = it.getBigDecimal("amount"),
                    period = it.getInt("period"),
                    payAmount = it.getBigDecimal("payAmount"),
                    payAmountWithBonus = it.getBigDecimal("payAmountWithBonus"),
                    amountDescription = it.getStringOpt("amountDescription"),
                    amountDescriptionTextColor = it.getStringOpt("amountDescriptionColor"),
                    amountDescriptionBgColor = it.getStringOpt("amountDescriptionBgColor")
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Loan> = object : Parcelable.Creator<Loan> {

                // Reads in the exact order writeToParcel writes: amount, period, payAmount,
                // payAmountWithBonus, then the three nullable strings. A null where an amount is
                // expected throws IllegalStateException rather than reaching the BigDecimal
                // constructor. The toString text, even in exponent form such as "1E+3", parses
                // back to the same value and scale, so a value like 12.50 keeps its trailing zero.
                override fun createFromParcel(source: Parcel): Loan = Loan(
                    amount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    period = source.readInt(),
                    payAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    payAmountWithBonus = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    amountDescription = source.readString(),
                    amountDescriptionTextColor = source.readString(),
                    amountDescriptionBgColor = source.readString()
                )

                override fun newArray(size: Int): Array<Loan?> = arrayOfNulls(size)
            }
        }

        /**
         * Uses the same keys READER reads, including "amountDescriptionColor" for the text color,
         * so a write followed by a read restores every field.
         */
        override fun toJSObject(): JSObject = JSObject().also {
            it.putBigDecimal("amount", amount)
            it.putInt("period", period)
            it.putBigDecimal("payAmount", payAmount)
            it.putBigDecimal("payAmountWithBonus", payAmountWithBonus)
            it.putString("amountDescription", amountDescription)
            it.putString("amountDescriptionColor", amountDescriptionTextColor)
            it.putString("amountDescriptionBgColor", amountDescriptionBgColor)
        }

        /**
         * The flags argument is not used. Any new field must be written here and read in
         * createFromParcel at the same position, or every later field shifts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(amount.toString())
            dest.writeInt(period)
            dest.writeString(payAmount.toString())
            dest.writeString(payAmountWithBonus.toString())
            dest.writeString(amountDescription)
            dest.writeString(amountDescriptionTextColor)
            dest.writeString(amountDescriptionBgColor)
        }
    }

    data class Offer(
        val url: String
    ) : QrAccountInfoExt() {

        companion object {

            /**
             * The url is read with getString rather than getStringOpt, unlike the optional
             * descriptions in the other variants.
             */
            val READER: (JSObject) -> Offer = {
                Offer(
                    url = it.getString("url")
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {

                // A null string for the non-null url throws IllegalStateException.
                override fun createFromParcel(source: Parcel): Offer = Offer(
                    url = source.readString() ?: throw IllegalStateException("Expected String, got null")
                )

                override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
            }
        }

        override fun toJSObject(): JSObject = JSObject().also {
            it.putString("url", url)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }
    }

    data class Card(
        val amount: BigDecimal,
        val amountDescription: String?,
        val amountDescriptionTextColor: String?,
        val amountDescriptionBgColor: String?,
    ) : QrAccountInfoExt() {

        companion object {

            /**
             * Uses the same key mapping as Loan's READER, minus period and the two pay amounts.
             */
            val READER: (JSObject) -> Card = {
                Card(
                    amount = it.getBigDecimal("amount"),
                    amountDescription = it.getStringOpt("amountDescription"),
                    amountDescriptionTextColor = it.getStringOpt("amountDescriptionColor"),
                    amountDescriptionBgColor = it.getStringOpt("amountDescriptionBgColor")
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {

                // Reads amount first and then the three optional strings, matching the write order
                // below.
                override fun createFromParcel(source: Parcel): Card = Card(
                    amount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    amountDescription = source.readString(),
                    amountDescriptionTextColor = source.readString(),
                    amountDescriptionBgColor = source.readString()
                )

                override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
            }
        }

        /**
         * The keys mirror Card's READER, so JSON written here reads back into an equal Card.
         */
        override fun toJSObject(): JSObject = JSObject().also {
            it.putBigDecimal("amount", amount)
            it.putString("amountDescription", amountDescription)
            it.putString("amountDescriptionColor", amountDescriptionTextColor)
            it.putString("amountDescriptionBgColor", amountDescriptionBgColor)
        }

        /**
         * The amount goes first as text and the nullable descriptions follow. Changing this order
         * breaks createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(amount.toString())
            dest.writeString(amountDescription)
            dest.writeString(amountDescriptionTextColor)
            dest.writeString(amountDescriptionBgColor)
        }
    }
}

/*
 * Models the currency-exchange state of a transfer as a closed set of five cases that Android can
 * pass between components as Parcelable objects. Required and Recalculated carry data, while
 * NotRequired, Pending and NotSupported carry none. Each case pairs writeToParcel with a CREATOR
 * whose createFromParcel reads the same fields back in the same order. Currencies are stored by
 * enum ordinal and decimals as strings, so both sides must use the same Currency enum order.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.utils.KParcelable

sealed class Exchange : KParcelable {

    /**
     * A case with no payload: writeToParcel writes nothing, and the creator builds a fresh
     * instance without reading anything.
     */
    class NotRequired : Exchange() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotRequired> = object : Parcelable.Creator<NotRequired> {
                override fun createFromParcel(source: Parcel): NotRequired {
                    return NotRequired()
                }

                override fun newArray(size: Int): Array<NotRequired?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
    }

    data class Required(
        val sourceCurrency: Currency,
        val targetCurrency: Currency,
        val rate: BigDecimal,
    ) : Exchange() {
        /**
         * The non-KZT side of the pair; if both sides are KZT it is KZT, and if neither is, the
         * source wins.
         */
        val foreignCurrency: Currency

        /**
         * Example: USD to KZT gives USD, and KZT to EUR gives EUR.
         */
        init {
            foreignCurrency = if (sourceCurrency == Currency.KZT) {
                targetCurrency
            } else {
                sourceCurrency
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Required> = object : Parcelable.Creator<Required> {
                // Reads in the order writeToParcel writes: source ordinal, target ordinal, then
                // rate as a string. Changing one side without the other shifts every later field.
                override fun createFromParcel(source: Parcel): Required {
                    // An ordinal of -1 stands for a missing enum value
                    val sourceCurrency = source.readInt().let { if (it == -1) null else Currency.values()[it] }
                        ?: throw error("Expected ${Currency::class.java.simpleName}, got null")
                    // Both currencies are required, so an ordinal of -1 raises an exception
                    // instead of producing a null.
                    val targetCurrency = source.readInt().let { if (it == -1) null else Currency.values()[it] }
                        ?: throw error("Expected ${Currency::class.java.simpleName}, got null")
                    return Required(
                        sourceCurrency = sourceCurrency,
                        targetCurrency = targetCurrency,
                        rate = BigDecimal(source.readString() ?: error("Expected String, got null")),
                    )
                }

                override fun newArray(size: Int): Array<Required?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Both currencies are non-null here, so -1 is never written for them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(sourceCurrency.ordinal)
            dest.writeInt(targetCurrency.ordinal)
            // The decimal is written as its string form rather than a double, so no precision is
            // lost in the round trip.
            dest.writeString(rate.toString())
        }
    }

    data class Recalculated(
        val source: AmountCurrency,
        val target: AmountCurrency,
        val sourceTotalAmount: BigDecimal,
        val targetTotalAmount: BigDecimal,
        val selectedCurrency: Currency?,
        val rate: BigDecimal,
        val difference: BigDecimal,
    ) : Exchange() {

        val foreignCurrency: Currency
        val kztDisplayAmount: BigDecimal
        val foreignAmount: BigDecimal

        /**
         * All three values depend only on whether the source is KZT. For a KZT 4500 to USD 10
         * exchange, foreignCurrency is USD, kztDisplayAmount is 4500 and foreignAmount is 10. For
         * USD 10 to KZT 4500, the same three values result.
         */
        init {
            foreignCurrency = if (source.currency == Currency.KZT) {
                target.currency
            } else {
                source.currency
            }
            kztDisplayAmount = if (source.currency == Currency.KZT) {
                source.amount
            } else {
                target.amount
            }
            foreignAmount = if (source.currency == Currency.KZT) {
                target.amount
            } else {
                source.amount
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Recalculated> = object : Parcelable.Creator<Recalculated> {
                // Reads two nested AmountCurrency values, two total strings, the selected-currency
                // ordinal, and the rate and difference strings, in the order writeToParcel writes
                // them.
                override fun createFromParcel(source: Parcel): Recalculated {
                    // AmountCurrency's own class loader is passed so the nested Parcelable can be
                    // resolved; a null result is rejected.
                    val sourceAmountCurrency = source.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)
                        ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null")
                    val targetAmountCurrency = source.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)
                        ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null")
                    return Recalculated(
                        source = sourceAmountCurrency,
                        target = targetAmountCurrency,
                        sourceTotalAmount = BigDecimal(source.readString() ?: error("Expected String, got null")),
                        targetTotalAmount = BigDecimal(source.readString() ?: error("Expected String, got null")),
                        // An ordinal of -1 stands for no selected currency
                        selectedCurrency = source.readInt().let { if (it == -1) null else Currency.values()[it] },
                        rate = BigDecimal(source.readString() ?: error("Expected String, got null")),
                        difference = BigDecimal(source.readString() ?: error("Expected String, got null")),
                    )
                }

                override fun newArray(size: Int): Array<Recalculated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The field order here is the contract createFromParcel depends on. Adding a field means
         * adding it at the same position on both sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(source, flags)
            dest.writeParcelable(target, flags)
            dest.writeString(sourceTotalAmount.toString())
            dest.writeString(targetTotalAmount.toString())
            // A null selectedCurrency is written as -1, which the reader maps back to null.
            dest.writeInt(selectedCurrency?.ordinal ?: -1)
            dest.writeString(rate.toString())
            dest.writeString(difference.toString())
        }
    }

    /**
     * A payloadless case, like NotRequired, that round-trips by building a new instance.
     */
    class Pending : Exchange() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pending> = object : Parcelable.Creator<Pending> {
                override fun createFromParcel(source: Parcel): Pending {
                    return Pending()
                }

                override fun newArray(size: Int): Array<Pending?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /**
     * Also payloadless; nothing is written or read.
     */
    class NotSupported : Exchange() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotSupported> = object : Parcelable.Creator<NotSupported> {
                override fun createFromParcel(source: Parcel): NotSupported {
                    return NotSupported()
                }

                override fun newArray(size: Int): Array<NotSupported?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }
}

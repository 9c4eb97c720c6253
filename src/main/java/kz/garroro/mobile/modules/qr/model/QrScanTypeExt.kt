/*
 * Carries the data behind a QR scan result: either a URL, or a transaction waiting for
 * confirmation with its amounts, merchant, bonus flag and accounts. Each variant is built from a
 * JSON object by its READER. It is written to a Parcel by writeToParcel and rebuilt by its
 * CREATOR. Parcel reads are positional, so writeToParcel and CREATOR must handle the fields in the
 * same order.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kotlin.jvm.JvmField
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

sealed class QrScanTypeExt : KParcelable {

    class TargetUrl(val url: String) : QrScanTypeExt() {

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                TargetUrl(checkNotNull(source.readString()) { "Expected String, got null" })
            }

            val READER: (JSObject) -> TargetUrl = {
                TargetUrl(
                    url = it.getString("url")
                )
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }
    }

    data class ConfirmData(
        val transactionId: String,
        val payAmount: BigDecimal?,
        val bonusAmount: BigDecimal,
        val merchant: Merchant,
        val showBonus: Boolean,
        val accounts: List<QrAccount>
    ) : QrScanTypeExt() {

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source -> source.run {
                // Reads the fields in the same order writeToParcel writes them. Amounts travel as
                // strings, so a null payAmount comes back as null.
                ConfirmData(
                    transactionId = checkNotNull(readString()) { "Expected String, got null" },
                    payAmount = readString()?.toBigDecimal(),
                    bonusAmount = checkNotNull(readString()) { "Expected String, got null" }.toBigDecimal(),
                    merchant = readParcelable<Merchant>(Merchant::class.java.classLoader)
                        ?: throw Exception("Expected ${Merchant::class.java.simpleName}, got null"),
                    // -1 marks a missing value, which defaults to true
                    showBonus = readInt().let { if (it == -1) null else it == 1 } ?: true,
                    accounts = createTypedArrayList(QrAccount.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${QrAccount::class.java.simpleName} , got null")
                        )
                        // A missing account list is logged and replaced by an empty list, so the
                        // restore carries on instead of failing.
                        arrayListOf<QrAccount>()
                    }
                )
            } }

            /**
             * A missing showBonus defaults to true. An empty accounts array throws a SYSTEM
             * AsyncException, so every ConfirmData built from JSON has at least one account.
             */
            val READER: (JSObject) -> ConfirmData = {
                ConfirmData(
                    transactionId = it.getString("transactionId"),
                    payAmount = it.getBigDecimalOpt("payAmount"),
                    bonusAmount = it.getBigDecimal("bonusAmount"),
                    merchant = it.getObject("merchant", Merchant.READER),
                    showBonus = it.getBooleanOpt("showBonus") ?: true,
                    accounts = it.getObjectArray("accounts", QrAccount.READER).takeIf { accounts -> accounts.isNotEmpty() }
                        ?: throw AsyncException(AsyncError(AsyncErrorType.SYSTEM, description = "account list is empty"))
                )
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(transactionId)
            // For example, a payAmount of 12.50 is written as the string "12.50", and CREATOR
            // parses it back with toBigDecimal.
            dest.writeString(payAmount?.toString())
            dest.writeString(bonusAmount.toString())
            // CREATOR reads this back using Merchant's class loader and throws if it gets null.
            dest.writeParcelable(merchant as Parcelable, flags)
            // Only 1 or 0 is written here. CREATOR maps 1 to true, -1 to the default true, and any
            // other value to false.
            dest.writeInt(if (showBonus) 1 else 0)
            // CREATOR rebuilds this list with createTypedArrayList and QrAccount.CREATOR.
            dest.writeTypedList(ArrayList(accounts))
        }
    }
}

/*
 * Models the result of selecting a transfer: either Valid, which holds a ValidationResult with an
 * optional message flag and client transfer method, or an AsyncError. Only Valid is parcelable.
 * Its writeToParcel and CREATOR handle the same three fields in the same order, so any change must
 * be made in both.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.model.GarroroClientTransferMethod
import kz.garroro.mobile.utils.KParcelable

sealed class TransferSelectResult {

    class Valid(
        val validationResult: ValidationResult,
        val hasMessage: Boolean? = null,
        val garroroClientTransferMethod: GarroroClientTransferMethod? = null
    ) : TransferSelectResult(), KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(validationResult, flags)
            // -1 marks a null value
            if (hasMessage == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(if (hasMessage) 1 else 0)
            }
            // Ordinals are stored, so reordering GarroroClientTransferMethod entries changes how
            // existing parcels decode.
            dest.writeInt(garroroClientTransferMethod?.ordinal ?: -1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Valid> = object : Parcelable.Creator<Valid> {
                override fun createFromParcel(source: Parcel): Valid {
                    // The ValidationResult class loader is passed so the nested Parcelable can be
                    // rebuilt. A null result throws, because Valid requires one.
                    val validationResult = source.readParcelable<ValidationResult>(ValidationResult::class.java.classLoader)
                        ?: throw Exception("Expected ${ValidationResult::class.java.simpleName}, got null")
                    val hasMessageFlag = source.readInt()
                    // Decodes the three-state flag: -1 gives null, 1 gives true, and any other
                    // value gives false, so 0 becomes false.
                    val hasMessage = if (hasMessageFlag == -1) null else hasMessageFlag == 1
                    val methodOrdinal = source.readInt()
                    // -1 restores a null method. Any other value indexes values(), so an ordinal
                    // beyond the current entries throws.
                    val method = if (methodOrdinal == -1) null else GarroroClientTransferMethod.values()[methodOrdinal]
                    return Valid(validationResult, hasMessage, method)
                }

                override fun newArray(size: Int): Array<Valid?> = arrayOfNulls(size)
            }
        }
    }

    class Error(val error: AsyncError) : TransferSelectResult()
}

/*
 * Pairs a parameter id with its validation error message and moves the pair through Android
 * Parcels. Either field may be null.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class ValidatedParamAndMsgs(
    val paramId: String? = null,
    val errorMessage: String? = null
) : KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidatedParamAndMsgs> = object : Parcelable.Creator<ValidatedParamAndMsgs> {
            override fun createFromParcel(source: Parcel): ValidatedParamAndMsgs {
                // Reads paramId and then errorMessage, the order writeToParcel uses. Any other
                // order would swap the id and the message.
                return ValidatedParamAndMsgs(
                    paramId = source.readString(),
                    errorMessage = source.readString()
                )
            }

            override fun newArray(size: Int): Array<ValidatedParamAndMsgs?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Parcel's writeString accepts null and readString returns it, so null fields come
            // back as null.
            writeString(paramId)
            writeString(errorMessage)
        }
    }
}

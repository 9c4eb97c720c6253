/*
 * Pairs an item id with a parameter id so the pair can travel through an Android Parcel; CREATOR
 * reads the two strings in the order writeToParcel wrote them.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

data class ArrayItemPath(
        val itemId: String,
        val paramId: String
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(paramId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ArrayItemPath> = KParcelable.creator {
            // Both fields are non-null, so a null read throws IllegalStateException.
            ArrayItemPath(
                    it.readString() ?: throw IllegalStateException("Expected String, got null"),
                    it.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }
    }
}

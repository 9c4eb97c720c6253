package kz.garroro.mobile.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable interface shortcut notation
 *
 * Example of usage:
 *
 * data class FooParcel(val bar: String) : KParcelable {
 *
 *     override fun writeToParcel(dest: Parcel, flags: Int) {
 *         dest.writeString(bar)
 *     }
 *
 *     companion object {
 *
 *         @JvmField
 *         val CREATOR = KParcelable.creator { source ->
 *             FooParcel(source.readString()!!)
 *         }
 *
 *     }
 *
 * }
 */
interface KParcelable : Parcelable {

    /**
     * Default implementation of describeContents() in Parcelable
     */
    override fun describeContents(): Int = 0

    /**
     * Function with same signature as writeToParcel() of Parcelable interface
     */
    override fun writeToParcel(dest: Parcel, flags: Int)

    companion object {

        /**
         * Creator wrapper to define your own objects easier
         */
        inline fun <reified T> creator(crossinline creator: (from: Parcel) -> T) =
            object : Parcelable.Creator<T> {
                // The lambda must read fields in the same order writeToParcel wrote them.
                override fun createFromParcel(source: Parcel): T = creator(source)
                // Reified T lets the array be created with the real element type.
                override fun newArray(size: Int) = arrayOfNulls<T>(size)
            }

    }

}

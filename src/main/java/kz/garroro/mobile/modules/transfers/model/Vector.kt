/*
 * Describes a transfer from a source to a target with an optional fee and an optional error, and
 * converts it both ways between JSON and an Android Parcel. toJSObject writes the same keys that
 * READER reads back. writeToParcel writes the fields in the same order that CREATOR reads them, so
 * a change to one side needs the same change to the other.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Перевод с источника на приемник.
 *
 * @property source источник
 * @property target приемник
 * @property fee комиссия
 * @property error ошибка
 */
data class Vector(
        val source: String,
        val target: String,
        val fee: Fee?,
        val error: ErrorData?) : JSConvertible, KParcelable {

    /**
     * The order source, target, fee, error must match createFromParcel. A null fee or error is
     * written as a null parcelable and comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(target)
        dest.writeParcelable(fee, flags)
        dest.writeParcelable(error, flags)
    }

    override fun toJSObject() = JSObject().also { v ->
        v.putString(FLD_SOURCE, source)
        v.putString(FLD_TARGET, target)
        v.putObject(FLD_FEE, fee)
        v.putObject(FLD_ERROR, error)
    }

    companion object {

        private const val FLD_SOURCE = "source"
        private const val FLD_TARGET = "target"
        private const val FLD_FEE = "fee"
        private const val FLD_ERROR = "error"

        /**
         * fee and error are read with getObjectOpt, so they may come back null. source and target
         * are read with getString.
         */
        val READER = { json: JSObject ->
            Vector(
                json.getString(FLD_SOURCE),
                json.getString(FLD_TARGET),
                json.getObjectOpt(FLD_FEE, Fee.READER),
                json.getObjectOpt(FLD_ERROR, ErrorData.READER)
            )
        }

        @JvmField
        val CREATOR = object: Parcelable.Creator<Vector>{
            // A null source or target string throws IllegalStateException, so a Vector is never
            // built with those fields missing.
            override fun createFromParcel( source: Parcel): Vector =
                Vector(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readParcelable(Fee::class.java.classLoader),
                    source.readParcelable(ErrorData::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<Vector?> =
                arrayOfNulls(size)
        }
    }
}

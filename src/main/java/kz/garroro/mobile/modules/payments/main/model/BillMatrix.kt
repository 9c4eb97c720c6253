/*
 * Pairs a matrix type with the URL of its barcode image. READER maps the JSON type string to a
 * MatrixType and turns an unmatched value into a JSException. The Parcel form stores the type as
 * an int ordinal followed by the URL, and CREATOR must read them in that order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class  BillMatrix(val matrixType: MatrixType,
                  val barcodeUrl: String) : KParcelable {
    companion object {

        val READER: (JSObject) -> BillMatrix = {
            val matrixType = MatrixType.fromStringValue(it.getString("type")) ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType")
            BillMatrix(matrixType = matrixType,
                       barcodeUrl = it.getString("barcodeUrl"))
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BillMatrix> = KParcelable.creator { with(it) {
            // The enum is stored as its ordinal, -1 marks a missing value
            val ordinal = readInt()
            if (ordinal == -1) throw IllegalStateException("Expected ${MatrixType::class.java.simpleName}, got null")
            // The ordinal indexes MatrixType.values(), so reordering the enum's constants changes
            // what stored data decodes to; for example, ordinal 1 yields the second constant.
            BillMatrix(MatrixType.values()[ordinal], readString() ?: throw IllegalStateException("Expected String, got null"))
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(matrixType.ordinal)
        writeString(barcodeUrl)
    }
}

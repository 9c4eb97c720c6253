/*
 * Describes a barcode parameter of a payment reply: READER builds it from JSON, and writeToParcel
 * together with CREATOR lets it pass through an Android Parcel.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel

import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum

data class PaymentBarcodeParameter(
	val serviceName: String,
	val title: String,
	val type: MatrixType,
	val requestDelaySeconds: Int,
	val barcodeUrl: String,
) : KParcelable {

	companion object {
		val READER: (JSObject) -> PaymentBarcodeParameter = { json ->
			PaymentBarcodeParameter(
				serviceName = json.getString("serviceName"),
				title = json.getString("title"),
				type = MatrixType.fromStringValue(json.getString("type"))
					?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
				requestDelaySeconds = json.getInt("requestDelaySeconds"),
				barcodeUrl = json.getString("barcodeUrl")
			)
		}

		/**
		 * Reads the fields in exactly the order writeToParcel writes them; changing the order on
		 * one side alone would misread every later field. A null string throws
		 * IllegalStateException rather than producing an empty field.
		 */
		@JvmField
		val CREATOR = KParcelable.creator { with(it) {
			PaymentBarcodeParameter(
				serviceName = readString() ?: throw IllegalStateException("Expected String, got null"),
				title = readString() ?: throw IllegalStateException("Expected String, got null"),
				type = readEnumExt(),
				requestDelaySeconds = readInt(),
				barcodeUrl = readString() ?: throw IllegalStateException("Expected String, got null")
			)
		} }
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(serviceName)
		dest.writeString(title)
		// Paired with readEnumExt in CREATOR, which must read the enum at this same position.
		dest.writeEnum(type)
		dest.writeInt(requestDelaySeconds)
		dest.writeString(barcodeUrl)
	}
}

/*
 * Holds a category name and title, built from a JSON object by READER or restored from a Parcel
 * after writeToParcel writes it.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class CategoryShortInfo(
	val name: String,
	val title: String
) : KParcelable {

	/**
	 * Reads fields in the order writeToParcel writes them; a null string throws
	 * IllegalStateException.
	 */
	private constructor(parcel: Parcel) : this(
		parcel.readString() ?: error("Expected String, got null"),
		parcel.readString() ?: error("Expected String, got null")
	)

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(name)
		dest.writeString(title)
	}

	companion object {
		@JvmField
		val CREATOR = KParcelable.creator(::CategoryShortInfo)

		val READER: (JSObject) -> CategoryShortInfo = {
			CategoryShortInfo(
				name = it.getString("name"),
				title = it.getString("title")
			)
		}
	}
}

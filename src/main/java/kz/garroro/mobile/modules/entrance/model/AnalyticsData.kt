package kz.garroro.mobile.modules.entrance.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

/**
 * Analytics data that is going to be sent during an entrance procedure
 *
 * @param startedFrom source the entrance was started from
 * @param analyticsParams params to be sent, as key - value pairs
 * @param analyticsEvents event names to be sent
 */
//region analytics data
data class AnalyticsData(
	val startedFrom: String?,
	val analyticsParams: Map<String, String?>? = mapOf("product" to startedFrom),
	val analyticsEvents: List<String>? = listOf("auth-complete")
) : KParcelable {

	/**
	 * Write order must match createFromParcel exactly: login source, param count, then each key
	 * and value, then the event list.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(startedFrom)

		// Null map and list are written as empty, so a null field comes back as an empty
		// collection after unparcelling.
		val params = analyticsParams ?: mapOf()
		dest.writeInt(params.size)
		for ((key, value) in params) {
			dest.writeString(key)
			dest.writeString(value)
		}

		val events = analyticsEvents ?: listOf()
		dest.writeStringList(events)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AnalyticsData> = object : Parcelable.Creator<AnalyticsData> {
			override fun createFromParcel(source: Parcel): AnalyticsData {
				val product = source.readString()

				val paramsSize = source.readInt()
				// Capacity is twice the entry count to stay under the default load factor without
				// rehashing, e.g. 3 entries give capacity 6.
				val params = HashMap<String, String?>(paramsSize * 2)
				for (i in 0 until paramsSize) {
					// Keys are never written as null, so a null here means the parcel is out of
					// step with writeToParcel.
					val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
					params[key] = source.readString()
				}

				val events = arrayListOf<String>()
				source.readStringList(events)

				return AnalyticsData(product, params, events)
			}

			override fun newArray(size: Int): Array<AnalyticsData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
//endregion

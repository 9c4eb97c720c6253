/*
 * Opens the main payments flow on a given category with its header title and service items, and
 * parcels both so that CREATOR can rebuild the target.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem

class CategoryTarget(
		val headerTitle: String,
		val items: List<ServiceItem>
) : PaymentsTarget() {

	override val offerAuth = false

	override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
		caller.asSingleActivity()?.let {
			it.flowController?.createFlow(PaymentMainFlow::class.java, clearFlows)?.apply {
				// The first argument is always "all" here, and the title and items come from this
				// target unchanged.
				init("all", parentItemTitle = headerTitle, items = items)
			}?.start()
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(headerTitle)
		// Read back in this order: the title with readString, then the items with
		// createTypedArrayList.
		dest.writeTypedList(items)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CategoryTarget> = object : Parcelable.Creator<CategoryTarget> {
			override fun createFromParcel(source: Parcel): CategoryTarget {
				// A null title cannot be restored and throws IllegalStateException, unlike a null
				// list.
				val title = source.readString() ?: throw IllegalStateException("Expected String, got null")
				// A missing list is logged and replaced by an empty one
				val list = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
					Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
					ArrayList<ServiceItem>()
				}
				return CategoryTarget(title, list)
			}

			override fun newArray(size: Int): Array<CategoryTarget?> = arrayOfNulls(size)
		}
	}
}

/*
 * Handles a payment barcode link: an unauthorized user is sent to the entrance screen with a
 * callback that holds this target, and an authorized user gets the barcode data fetched and shown
 * in a dialog on a payment flow.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow

class BarcodeTarget(val barcodeUrl: String) : PaymentsTarget() {

	override val offerAuth: Boolean get() = true

	override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
		// Authorization is checked at launch, and nothing happens if the caller is not an
		// Activity.
		if (userUnit.userController.authorized.not()) {
			caller.asActivity()?.let {
				EntranceActivity.startForResult(it, PaymentAuthResultCallback(caller, this), AnalyticsData(name))
			}
		} else {
			startProcess(caller)
		}
	}

	private fun startProcess(caller: Actor) {
		// The lookup runs inside lockAsync, and an AsyncException from the call or the await is
		// logged with no dialog shown.
		caller.asActivity()?.lockAsync {
			try {
				val result = PaymentMatrixCodeAction.call(barcodeUrl)
				val data = result.awaitAsync()
				val fragment = PaymentBarcodeDialog.create(data, barcodeUrl)
				// The payment flow is created without clearing existing flows, and the dialog is
				// pushed only if every step of this chain returns non-null.
				caller.asSingleActivity()?.flowController?.createFlow(PaymentMainFlow::class.java, false)?.flowManager?.execute {
					push(fragment)
				}
			} catch (typedAsync: AsyncException) {
				Log(this).error(typedAsync)
			}
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(barcodeUrl)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BarcodeTarget> = object : Parcelable.Creator<BarcodeTarget> {
			override fun createFromParcel(source: Parcel): BarcodeTarget =
				BarcodeTarget(source.readString() ?: throw IllegalStateException("Expected String, got null"))

			override fun newArray(size: Int): Array<BarcodeTarget?> = arrayOfNulls(size)
		}
	}
}

/*
 * Handles a payment deep link whose last path segment matches none of the fixed routes. It makes
 * sure the user is signed in, asks the server what the link points to, and then opens either a
 * payment flow or a service category. onLaunch is the entry point. When the user is not
 * authorized, it hands control to the entrance screen, and PaymentAuthResultCallback brings it
 * back through onAuthSuccess, which launches again. The URL is the only state this target keeps
 * and the only value it writes to a Parcel.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitCompleted
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.main.action.PayLaunchAction
import kz.garroro.mobile.modules.payments.main.model.PayDetails
import kz.garroro.mobile.modules.payments.main.model.PayLaunchResponse
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class PayLaunchTarget(private val launchUrl: UrlWrap) : PaymentsTarget() {

    override val offerAuth: Boolean
        get() = false

    /**
     * Nothing happens when the caller is not backed by an activity.
     */
    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        caller.asActivity()?.run {
            when {
                userUnit.userController.authorized -> {
                    callPayLaunch(caller, clearFlows, isFirstLaunch)
                }
                else -> {
                    val analyticsData = AnalyticsData(this@PayLaunchTarget.name)
                    // clearFlows and isFirstLaunch travel inside the callback so the relaunch
                    // after sign-in keeps them. A cancelled sign-in ends in onAuthCancel, which by
                    // default does nothing.
                    val callback = PaymentAuthResultCallback(caller, this@PayLaunchTarget, clearFlows, isFirstLaunch)
                    EntranceActivity.startForResult(this, callback, analyticsData)
                }
            }
        }
    }

    /**
     * The request carries the link and the currently selected payment region. An AsyncException
     * that escapes the call is logged and shown to the user in the same way as a Failure result.
     */
    private fun callPayLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) = try {
        Log(this).info("network deep link: callPayLaunch: $launchUrl")

        // An Item response starts a payment process with its details, while a Category response
        // opens a list of services under the header title the server sent.
        PayLaunchAction.call(launchUrl, paymentsUnit.paymentRegionController.selectedRegionId).awaitCompleted(caller) { result ->
            when (result) {
                is AsyncResult.Success -> when (val launchResponse = result.data) {
                    is PayLaunchResponse.Item -> startPaymentProcess(caller, launchResponse.payDetails, clearFlows, isFirstLaunch)
                    is PayLaunchResponse.Category -> CategoryTarget(launchResponse.headerTitle, launchResponse.services).launch(caller, clearFlows)
                }
                is AsyncResult.Failure -> {
                    Log(this).error(AsyncException(result.error))

                    AlertPopup(result.error).showAlert(caller)
                }
            }
        }
    } catch (exception: AsyncException) {
        Log(this).error(exception)

        AlertPopup(exception.error).showAlert(caller)
    }

    /**
     * Single details open one service process. Combined details open one screen that holds two
     * processes under a shared header.
     */
    private fun startPaymentProcess(caller: Actor, payDetails: PayDetails, clearFlows: Boolean, isFirstLaunch: Boolean) {
        when (payDetails) {
            is PayDetails.Single -> SingleServiceTarget(ProcessData(payDetails.paymentData)).launch(caller, clearFlows, isFirstLaunch)
            is PayDetails.Combined -> CombinedServiceTarget(
                payDetails.headerTitle,
                ProcessData(payDetails.firstPaymentData),
                ProcessData(payDetails.secondProcessData)
            ).launch(caller, clearFlows, isFirstLaunch)
        }
    }

    /**
     * Only the URL is written, so createFromParcel must read back exactly that one value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchUrl, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PayLaunchTarget> {

            // A missing URL makes restoring throw rather than build a target with no link.
            override fun createFromParcel(source: Parcel) =
                PayLaunchTarget(
                    source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
                        ?: throw Exception("Expected ${UrlWrap::class.java.simpleName}, got null")
                )

            override fun newArray(size: Int) = arrayOfNulls<PayLaunchTarget>(size)
        }
    }
}

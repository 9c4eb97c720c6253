/*
 * Opens a payment receipt, but only for a signed-in user. onLaunch decides: an authorized user
 * goes straight to the subclass's startProcess, and an unauthorized one is sent to the entrance
 * screen for a result, with this target handed to the callback. History opens the main payments
 * flow on its history tab. Pdf opens the URL as a PDF and, when the URL has a payment id, fetches
 * the receipt for analytics.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentAnalyticsDataEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.util.android.file.OpenPdfRequest
import kz.garroro.mobile.utils.UrlWrap

/**
 * Target for opening payment receipt
 */
sealed class ReceiptTarget: PaymentsTarget() {

    /**
     * Always true for receipts, and History passes it on to the payments flow.
     */
    override val offerAuth: Boolean
        get() = true

    protected val log = Log(this)

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // If the user is unauthorized and the caller is not an activity, nothing is launched.
        if(!userUnit.userController.authorized) {
            caller.asActivity()?.let { callerActivity ->
                EntranceActivity.startForResult(
                    callerActivity,
                    PaymentAuthResultCallback(caller, this),
                    AnalyticsData(name)
                )
            }
        } else {
            startProcess(caller, clearFlows)
        }
    }
    /**
     * Called by onLaunch only when the user is already authorized.
     */
    protected abstract fun startProcess(caller: Actor, clearTask: Boolean)

    class History(private val receiptUrl: String) : ReceiptTarget() {
        override fun startProcess(caller: Actor, clearTask: Boolean) {
            // If there is no single activity, flow controller or created flow, the chain stops and
            // no flow is initialized or started.
            caller.asSingleActivity()?.flowController?.createFlow(PaymentMainFlow::class.java, true)
                ?.apply {
                    init(
                        targetTabFragment = "history",
                        receiptUrl = receiptUrl,
                        offerAuth = offerAuth
                    )
                    start()
                }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(receiptUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<History> {
                // A missing URL throws here, so no History is built without a receipt to open.
                override fun createFromParcel(source: Parcel) = History(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
                override fun newArray(size: Int) = arrayOfNulls<History>(size)
            }
        }
    }

    class Pdf(private val url: String, private val startedFrom: Analytics.StartedFrom? = null) : ReceiptTarget() {

        /**
         * Requires the caller's context to be a BaseActivity. The local file name comes from the
         * URL's hash, so the same URL always gives the same name.
         */
        override fun startProcess(caller: Actor, clearTask: Boolean) {
            (caller.context as BaseActivity).runPlatformRequest(
                OpenPdfRequest(caller, url, "${url.hashCode()}.pdf"),
                null
            )
            // Used only for analytics. The PDF request above is issued first and does not wait for
            // this. A URL without a paymentId parameter skips the lookup, and a failed result logs
            // nothing.
            UrlWrap.wrap(url).getParameter("paymentId")?.let { paymentId ->
                server.sendMessage(PaymentReceiptRequest(paymentId), PaymentReceiptResponse.READER)
                    .onComplete(caller) { result ->
                        if (result is AsyncResult.Success) {
                            PaymentsLogger.log(PaymentAnalyticsDataEvent(result.data.historyItem.analyticsData))
                        }
                    }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            // -1 marks a missing startedFrom. Any other value is the enum ordinal, so reading it
            // back relies on StartedFrom keeping its constant order.
            dest.writeInt(startedFrom?.ordinal ?: -1)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Pdf> {
                override fun createFromParcel(source: Parcel) = Pdf(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readInt().takeIf { it != -1 }?.let { Analytics.StartedFrom.values()[it] }
                )

                override fun newArray(size: Int) = arrayOfNulls<Pdf>(size)
            }
        }
    }
}

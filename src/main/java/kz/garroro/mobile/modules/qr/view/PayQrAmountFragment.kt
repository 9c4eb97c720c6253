/*
 * Runs the screen where the user enters a QR payment amount, checks it with the server and passes
 * the checked data on to the QR flow. onCreate restores Args from the fragment arguments or the
 * saved state. onCreateView binds the views, logs the fill-amount analytics event and sets up the
 * amount field. The confirm button first checks that the amount is positive, then calls
 * QrPayAmountCheck inside lockAsync; success goes to flow.onPayAmountEntered and failure goes to
 * processError. Args is shared mutable state: the amount listener and logFillAmountEvent replace
 * it, and onSaveInstanceState stores it.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.qr.actions.QrPayAmountCheck
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelFillAmountEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.toAnalytics
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrAmountCheckData
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.widget.QrMerchantWidget
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.NumericEditText

class PayQrAmountFragment : BaseFragment() {

    /**
     * Null until onCreate sets it; the code that reads it returns or does nothing while it is
     * null.
     */
    private var args: Args? = null

    override val flow: QrFlow? by Flow.FlowDelegate(QrFlow::class.java)

    private var amountErrorText: TextView? = null
    private var confirmButton: Button? = null
    private var merchant: QrMerchantWidget? = null
    private var amount: NumericEditText? = null

    /**
     * Only AsyncException is caught, so only failures reported by the amount check reach
     * processError.
     */
    private fun confirmAmount() {
        val args = this.args ?: return

        baseActivity?.lockAsync {
            try {
                // Reads the value shown in the widget, not args.confirmData.payAmount, and falls
                // back to zero when the view is not bound.
                val amount = this@PayQrAmountFragment.amount?.fieldValue ?: BigDecimal.ZERO
                val result = QrPayAmountCheck.call(amount, args.confirmData.transactionId)
                // Resumes at once if the check has already finished, otherwise waits for it on the current actor
                val checkResult = suspendCoroutine<QrAmountCheckData> { continuation ->
                    when (val asyncResult = result.result) {
                        is AsyncResult.Success -> continuation.resume(asyncResult.data)
                        is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(asyncResult.error))
                        else -> result.onComplete(continuation.context[Actor.Key]!!) { r ->
                            when (r) {
                                is AsyncResult.Success -> continuation.resume(r.data)
                                is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(r.error))
                                else -> Unit
                            }
                        }
                    }
                }
                // Passes on the confirmData returned by the server check rather than the local
                // copy, while offers and analytics still come from args.
                flow?.onPayAmountEntered(checkResult.confirmData, args.offers, args.analyticsData)
            } catch (e: AsyncException) {
                processError(e.error)
            }
        }
    }

    private fun initAmountWidget() {
        // Each edit clears the shown error and copies the new value into
        // args.confirmData.payAmount, so the amount survives onSaveInstanceState.
        amount?.onValueChanged { event ->
            amount?.clearError()
            amountErrorText?.visibility = View.GONE

            args?.let {
                args = args?.copy(confirmData = it.confirmData.copy(payAmount = event.value))
            }
        }

        amount?.run {
            // Restores the amount kept in args, for example after recreation, and shows whole
            // amounts only because zero decimal places are allowed.
            fieldValue = args?.confirmData?.payAmount ?: BigDecimal.ZERO
            setSuffix(Currency.KZT.value)
            setDecimalSymbolsCount(0)
        }
    }

    private fun isAmountValid(): Boolean {
        val amount = this.amount?.fieldValue ?: BigDecimal.ZERO
        // compareTo ignores scale, so 0.00 and negative values are rejected with the inline error,
        // while 500 passes.
        if (amount.compareTo(BigDecimal.ZERO) > 0) {
            return true
        } else {
            this.amount?.setError()
            amountErrorText?.visibility = View.VISIBLE
            amountErrorText?.text = getString(R.string.qr_amount_error)
            return false
        }
    }

    override val title: String? get() = getString(R.string.qr_remote_pay_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start reads the fragment arguments; a recreated fragment reads the saved Args,
        // which keeps the edited payAmount and the enriched analyticsData.
        args = if (savedInstanceState == null) {
            getArgs()
        } else {
            savedInstanceState.getParcelable(ARGS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.qr_pay_amount_fragment, container, false)

        merchant = view.findViewById(R.id.merchant)
        amount = view.findViewById(R.id.amount)
        amountErrorText = view.findViewById(R.id.amount_error_text)
        confirmButton = view.findViewById(R.id.confirm_button)

        merchant?.run {
            merchantName?.text = args?.confirmData?.merchant?.name
        }

        confirmButton?.run {
            setOnClickListener {
                // The server check runs only after the local positive-amount check passes.
                if (isAmountValid()) confirmAmount()
            }
        }

        // Runs on every view creation, so a recreated view logs the event again; it also fills
        // analyticsData, which processError reads later.
        logFillAmountEvent()
        initAmountWidget()

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARGS, args)
    }

    private fun logFillAmountEvent() {
        // Adds products, transaction id and merchant name to analyticsData and stores the result
        // back in args; if analyticsData is null it stays null.
        args = args?.copy(
            analyticsData = args?.analyticsData?.copy(
                products = args?.confirmData?.accounts?.toAnalytics(args?.offers),
                transactionId = args?.confirmData?.transactionId,
                merchant = args?.confirmData?.merchant?.name
            )
        )

        flow?.logger?.log(QrPayFunnelFillAmountEvent(args?.analyticsData))
    }

    /**
     * Every error is logged with the checkout step set to FILL_AMOUNT before it is shown.
     */
    private fun processError(error: AsyncError) {
        flow?.logger?.logError(QrPayErrorEvent(args?.analyticsData?.copy(
            checkoutStep = QrCheckoutStep.FILL_AMOUNT.alias
        )), error)

        // A non-validation error opens a popup whose OK button returns to the pay-QR step with the
        // current analytics data.
        if (error.type != AsyncErrorType.VALIDATION) {
            AlertPopup(error)
                .addButton(getString(R.string.common_ok_caps)) { flow?.backToPayQr(args?.analyticsData) }
                .showAlert(context)
        } else {
            // A validation error shows the message of the first parameter inline; with no
            // parameters nothing is shown.
            error.parameters.keys.firstOrNull()?.let { key ->
                amount?.setError()
                amountErrorText?.visibility = View.VISIBLE
                amountErrorText?.text = error.parameters[key]
            }
        }
    }

    /**
     * Parcel order is confirmData, offers, analyticsData, and CREATOR must read the fields in that
     * same order.
     */
    data class Args(val confirmData: QrScanTypeExt.ConfirmData, val offers: String?, val analyticsData: QrAnalyticsData?) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmData, flags)
            dest.writeString(offers)
            dest.writeParcelable(analyticsData, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                // confirmData is required, so reading a parcel without it throws; offers and
                // analyticsData may be null.
                override fun createFromParcel(source: Parcel): Args = Args(
                    source.readParcelable<QrScanTypeExt.ConfirmData>(QrScanTypeExt.ConfirmData::class.java.classLoader)
                        ?: throw Exception("Expected ${QrScanTypeExt.ConfirmData::class.java.simpleName}, got null"),
                    source.readString(),
                    source.readParcelable<QrAnalyticsData>(QrAnalyticsData::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The same key writes and reads Args in the saved instance state.
         */
        private const val ARGS = "kz.garroro.mobile.modules.qr.view.PayQrAmountFragment#Args"

        /**
         * Builds the fragment with its Args attached, which getArgs reads in onCreate on a fresh
         * start.
         */
        fun create(confirmData: QrScanTypeExt.ConfirmData, offers: String?, analyticsData: QrAnalyticsData?): BaseFragment =
                PayQrAmountFragment().withArgs(Args(confirmData, offers, analyticsData))
    }
}

/*
 * Shows the payment-completed screen with the formatted amount, a barcode or history hint, an
 * optional navigation button and a campaign widget. Arguments arrive as a hand-parcelled
 * ThankYouPageArgs, and onCreateView binds ThankYouPageObj and PageAct to the layout, subscribes
 * to the server's EVT_PAY_BARCODE event and may ask for an app review. startMillis holds the
 * uptime moment the barcode becomes ready: it starts at now plus the barcode's request delay and
 * drops to 0 when the server event arrives. showBarcode passes the remaining wait to
 * PaymentBarcodeDialog. The server subscription lives from onCreateView to onDestroyView, and the
 * campaign manager from onStart to onStop.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.BR
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.appreview.analytics.AppReviewEvent
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.databinding.PaymentsThankYouPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentMatrixCodeClickEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.ThankYouPageEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.MatrixCodeLogger
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.modules.payments.common.model.PaymentMatrixData
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.pcm.PcmPaymentModuleManager
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.model.NavigationAction
import kz.garroro.mobile.modules.payments.process.model.PaymentBarcodeParameter
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.utils.KParcelable

class ThankYouPageFragment : BaseFragment() {

    companion object {
        fun create(args: ThankYouPageArgs): BaseFragment {
            return ThankYouPageFragment().withArgs(args)
        }
    }

    /**
     * Bound to the layout as BR.obj; amount is already a display string, and barcodeType stays
     * null when the payment has no barcode.
     */
    class ThankYouPageObj(val amount: String, val title: String, val description: String, val barcodeType: MatrixType?)

    interface ThankYouPageAct {
        fun goToHistory()
        fun showBarcode()
        fun backToPayments()
    }

    /**
     * Built by the caller and attached through withArgs; it survives recreation only through the
     * manual parcelling below.
     */
    class ThankYouPageArgs(
        val serviceId: String,
        val serviceName: String?,
        val sum: BigDecimal,
        val currency: Currency,
        val barcode: PaymentBarcodeParameter?,
        val paymentIds: List<String> = listOf(),
        val navigationAction: NavigationAction?,
        val appReviewAlert: AppReviewData?,
        val analyticsData: Map<String, String>
    ) : KParcelable {

        /**
         * Field order here must match createFromParcel exactly. The sum goes as a string so its
         * BigDecimal scale survives, and the currency goes as an ordinal, so reordering Currency
         * constants would change what old parcels decode to. The map goes as a count followed by
         * alternating key and value strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(serviceId)
            dest.writeString(serviceName)
            dest.writeString(sum.toString())
            dest.writeInt(currency.ordinal)
            dest.writeParcelable(barcode, flags)
            dest.writeStringList(paymentIds)
            dest.writeParcelable(navigationAction, flags)
            dest.writeParcelable(appReviewAlert, flags)
            dest.writeInt(analyticsData.size)
            for ((key, value) in analyticsData) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ThankYouPageArgs> {
                override fun createFromParcel(source: Parcel): ThankYouPageArgs {
                    val serviceId = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    val serviceName = source.readString()
                    val sum = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                    val currencyOrdinal = source.readInt()
                    // -1 is read as a missing currency; a non-null currency always writes an
                    // ordinal of at least 0.
                    if (currencyOrdinal == -1) {
                        throw IllegalStateException("Expected ${Currency::class.java.simpleName}, got null")
                    }
                    // An ordinal outside the current enum throws ArrayIndexOutOfBoundsException
                    // here.
                    val currency = Currency.values()[currencyOrdinal]
                    val barcode = source.readParcelable<PaymentBarcodeParameter>(PaymentBarcodeParameter::class.java.classLoader)
                    val paymentIds = ArrayList<String>().also { source.readStringList(it) }
                    val navigationAction = source.readParcelable<NavigationAction>(NavigationAction::class.java.classLoader)
                    val appReviewAlert = source.readParcelable<AppReviewData>(AppReviewData::class.java.classLoader)
                    val size = source.readInt()
                    // A capacity of twice the count stays under HashMap's 0.75 load factor, so
                    // filling 3 entries into a capacity of 6 never rehashes.
                    val analyticsData = HashMap<String, String>(size * 2)
                    for (i in 0 until size) {
                        // Any null key or value aborts the whole read rather than dropping one
                        // entry.
                        val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                        val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                        analyticsData[key] = value
                    }
                    return ThankYouPageArgs(
                        serviceId, serviceName, sum, currency, barcode, paymentIds,
                        navigationAction, appReviewAlert, analyticsData
                    )
                }

                override fun newArray(size: Int): Array<ThankYouPageArgs?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * May be null, so every flow call below is a safe call that does nothing without a flow.
     */
    override val flow by Flow.delegate<PaymentProcessFlow>()

    override var title: String? = null

    private val args by lazy { getArgs<ThankYouPageArgs>() }
    private var matrixCode: PaymentMatrixData? = null
    /**
     * 0 means the barcode can be shown at once; any other value is a SystemClock.uptimeMillis
     * timestamp.
     */
    private var startMillis: Long = 0
    private lateinit var pcmWidget: PcmWidget

    private val pcmCampaignItems = listOf(
        PcmCampaignItem("141001", PcmCampaignType.PROMO, "paymentConfigs"),
        PcmCampaignItem("141005", PcmCampaignType.PRODUCTS, "paymentConfigs")
    )

    /**
     * Non-null only between onStart and onStop.
     */
    private var pcmManager: PcmPaymentModuleManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        baseActivity?.clearFlagSecure()
        // With uptime at 100000 ms and a 5-second request delay, this gives 105000; with no
        // barcode or no delay, it is simply now.
        startMillis = SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis(args.barcode?.requestDelaySeconds?.toLong() ?: 0L)

        // The title falls back to the history label, and the description switches between the
        // barcode text and the status hint depending on whether a barcode exists.
        val view = PaymentsThankYouPageFragmentBinding.inflate(inflater, container, false).apply {
            setVariable(BR.obj, ThankYouPageObj(
                DecimalUtils.formatAmount(args.sum, args.currency, true),
                args.barcode?.title ?: getString(R.string.payments_history),
                getString(if (args.barcode != null) R.string.payment_thank_you_page_barcode_description else R.string.payment_status_hint),
                args.barcode?.type
            ))

            setVariable(BR.act, PageAct())
            setNavigateAction(this)
            // Kept so the manager callback set up in onStart can reach the widget; onCreateView
            // runs before onStart, so it is initialized by then.
            pcmWidget = pcmWidgetLayout
            pcmWidgetLayout.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.PAYMENT_COMPLETED)
        }.root

        // The title changes only when a service name was passed.
        args.serviceName?.let {
            title = it
        }

        subscribeToMatrixEvent()

        checkAppReview()

        return view
    }

    override fun onDestroyView() {
        // Runs before super while the observer assigned in onCreateView is still set.
        unSubscribeMatrixEvent()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // A fresh manager is built on every start; its data callback runs on actor and pushes each
        // result into the widget, and refresh starts the load.
        pcmManager = PcmPaymentModuleManager(
            pcmManagerWorkerThreadActor,
            pcmCampaignItems
        )?.also {
            it.onViewDataChanged(actor) { data -> pcmWidget.setData(data) }
            it.refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        pcmManager?.dispose()
        // Cleared so the next onStart builds a new manager instead of reusing a disposed one.
        pcmManager = null
    }

    private fun checkAppReview() {
        // The review is requested only when the payment carried review data and AppReviewManager
        // reports it available for that data.
        args.appReviewAlert?.let { data ->
            if (AppReviewManager.isAppReviewAvailable(data)) {
                AppReviewManager.requestReview(requireActivity(), data, AppReviewEvent.Process.PAYMENTS)
            }
        }
    }

    /**
     * With a navigation action, the extra button is shown and backToPayments is restyled as a blue
     * secondary button with the "go to payments" label. Without one, the extra button is hidden
     * and backToPayments keeps the default ripple style with the "back to payments" label.
     */
    private fun setNavigateAction(binding: PaymentsThankYouPageFragmentBinding) {
        args.navigationAction?.let {
            binding.navigateAction.apply {
                visibility = View.VISIBLE
                text = it.label
                // The click parameter is named _, so it inside this listener is still the
                // NavigationAction, and its url is what the flow navigates to.
                setOnClickListener {_ ->
                    PaymentsLogger.log(ThankYouPageEvent(args.navigationAction?.label, args.analyticsData))
                    flow?.onNavigateAction(it.url)
                }

            }

            binding.backToPayments.apply {
                background = ContextCompat.getDrawable(context, R.drawable.round_rect_shape_of_button_blue)
                setTextColor(Res.color(R.color.textColorLink))
                text = Res.string(R.string.payment_go_to_payments)
            }
        } ?: binding.also {
            it.navigateAction.visibility = View.GONE

            it.backToPayments.apply {
                background = ContextCompat.getDrawable(context, R.drawable.ripple_default_button)
                setTextColor(Res.color(R.color.textColorPrimaryInverse))
                text = Res.string(R.string.payment_back_to_payments)
            }
        }
    }

    private fun subscribeToMatrixEvent() {
        // Events are delivered on actor; an arriving barcode sets startMillis to 0, so a later
        // showBarcode opens the dialog with no wait. Errors are ignored, and the timer-based delay
        // stays in force.
        matrixPaymentObserver = object : ServerEventObserver<PaymentMatrixData>(actor) {
            override fun onServerEvent(data: PaymentMatrixData) {
                matrixCode = data
                startMillis = 0
            }

            override fun onError(error: AsyncError) {
            }
        }

        // Forced pinging stays on only while this subscription is active; unSubscribeMatrixEvent
        // turns it off again.
        server.pingForced = true
        server.subscribe("EVT_PAY_BARCODE", matrixPaymentObserver, PaymentMatrixData.READER)
    }

    private fun unSubscribeMatrixEvent() {
        server.pingForced = false
        server.unsubscribe("EVT_PAY_BARCODE", matrixPaymentObserver)
    }

    /**
     * Assigned only in subscribeToMatrixEvent, so unSubscribeMatrixEvent would throw if it ran
     * before onCreateView.
     */
    private lateinit var matrixPaymentObserver: ServerEventObserver<PaymentMatrixData>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1000 is the request code set on the barcode dialog in showBarcode; only result 1001 from
        // it sends the flow back to payments.
        if (requestCode == 1000 && resultCode == 1001) {
            flow?.onBackToPayments()
        }
    }

    inner class PageAct : ThankYouPageAct {
        override fun goToHistory() {
            flow?.onWillGoToHistory()
        }

        override fun showBarcode() {
            // Proceeds only when both a barcode and at least one payment ID exist; otherwise the
            // tap does nothing.
            val (barcodeParam, paymentId) = checkNotNull(args.barcode, args.paymentIds.firstOrNull())
                ?: return

            MatrixCodeLogger.log(PaymentMatrixCodeClickEvent(args.analyticsData))

            // The wait is the remaining time, clamped at 0: with startMillis at 105000 and uptime
            // at 102000 it is 3000 ms, and once the event has set startMillis to 0 the negative
            // result becomes 0.
            PaymentBarcodeDialog.create(barcodeParam.serviceName, barcodeParam.barcodeUrl,
                    (startMillis - SystemClock.uptimeMillis()).coerceAtLeast(0), false)
                .also {
                    // Makes this fragment the dialog's target, so its result returns to
                    // onActivityResult with code 1000.
                    it.setTargetFragment(this@ThankYouPageFragment, 1000)
                }.also {
                    // The dialog is pushed onto the flow through flowManager rather than shown
                    // directly.
                    flow?.flowManager?.execute { flow -> flow.push(it) }
                }
        }

        override fun backToPayments() {
            flow?.onBackToPayments()
        }
    }

    /**
     * Back is always consumed and behaves like the back-to-payments button, so it never pops this
     * page on its own.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToPayments()
        return true
    }
}

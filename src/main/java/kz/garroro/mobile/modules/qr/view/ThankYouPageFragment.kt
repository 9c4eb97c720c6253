/*
 * Shows the success page after a QR payment: the paid amount, the merchant and date when both are
 * known, a back button and a promotional widget filled by a PCM manager. Creation values travel as
 * one Parcelable Args. onCreate restores them from saved state when there is any and from the
 * fragment arguments otherwise. onSaveInstanceState writes them back together with the analytics
 * data. The activity's secure flag is cleared when the view is built and verified again in
 * onDestroyView. The PCM manager lives only from onStart to onStop, pushing data into the widget
 * and being disposed on stop.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import kz.garroro.mobile.BR
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.databinding.QrThankYouPageFragmentBinding
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelCompleteEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.pcm.PcmQrThankYouPageManager
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.utils.KParcelable

internal class ThankYouPageFragment : BaseFragment() {

    companion object {
        private const val ARG_ARGUMENTS = "kz.garroro.mobile.qr.view.ThankYouPageFragment#args"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.qr.view.ThankYouPageFragment#analyticsData"

        fun create(
            confirmedData: QrPayConfirmedData?,
            payAmount: BigDecimal,
            analyticsData: QrAnalyticsData?
        ): BaseFragment {
            // The three values are packed into a single Args parcelable rather than separate
            // bundle entries.
            return ThankYouPageFragment().withArgs(
                Args(
                    confirmedData,
                    payAmount,
                    analyticsData
                )
            )
        }
    }

    private data class Args(
        val confirmedData: QrPayConfirmedData?,
        val payAmount: BigDecimal,
        val analyticsData: QrAnalyticsData?
    ) : KParcelable {

        // payAmount is stored as its string form
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmedData, flags)
            dest.writeString(payAmount.toString())
            dest.writeParcelable(analyticsData, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                // Fields must be read in the order writeToParcel wrote them: confirmed data,
                // amount string, analytics data. A null amount string throws because payAmount is
                // non-null. The string round-trip keeps scale, so 1500.00 comes back with two
                // decimals.
                override fun createFromParcel(source: Parcel): Args = Args(
                    source.readParcelable(QrPayConfirmedData::class.java.classLoader),
                    BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
                    source.readParcelable(QrAnalyticsData::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    interface ThankYouPageAct {
        fun goToMainPage()
    }

    /**
     * Inner so it can reach the fragment's flow. It is bound to the layout as BR.act.
     */
    private inner class PageAct : ThankYouPageAct {
        override fun goToMainPage() {
            flow?.goToMainPage()
        }
    }

    private var analyticsData: QrAnalyticsData? = null
    private var args: Args? = null
    override val flow: QrFlow? by Flow.delegate<QrFlow>()
    private var pcmManager: PcmQrThankYouPageManager? = null
    private lateinit var binding: QrThankYouPageFragmentBinding
    private lateinit var pcmWidget: PcmWidget
    override lateinit var title: String

    /**
     * Returning true reports the back press as handled after the flow has been sent to the main
     * page.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.goToMainPage()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the creation arguments, so a recreated fragment uses
        // what onSaveInstanceState stored. A missing entry leaves args null.
        args = (if (savedInstanceState != null) savedInstanceState.getParcelable<Parcelable>(ARG_ARGUMENTS) else getArgs()) as Args?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This is paired with verifyFlagSecure in onDestroyView.
        baseActivity?.clearFlagSecure()
        // Prefers the saved copy and falls back to the creation arguments. The funnel-complete
        // event below is logged on every view creation, including recreations.
        analyticsData = savedInstanceState?.getParcelable(ARG_ANALYTICS_DATA) ?: args?.analyticsData
        flow?.logger?.log(QrPayFunnelCompleteEvent(analyticsData))
        binding = QrThankYouPageFragmentBinding.inflate(inflater, container, false)

        // payAmount is null only when args is null, and it is then passed to formatAmount as is.
        binding.amount.text = DecimalUtils.formatAmount(args?.payAmount, Currency.KZT, true)
        // Kid users see a different label, but the button runs the same goToMainPage action.
        binding.goBackButton.text =
            getString(if (UserPreferences.userType == UserType.KID_USER) R.string.qr_back_to_garroro_gold else R.string.qr_back_to_main_page)
        binding.setVariable(BR.act, PageAct())

        // Remote pay gets its own title and status. Every other payment type, or a missing flow,
        // gets the default QR texts.
        if (flow?.paymentType is QrPaymentType.RemotePay) {
            title = getString(R.string.qr_remote_pay_title)
            binding.qrPayStatus.text = getString(R.string.qr_remote_pay_status)
        } else {
            title = getString(R.string.qr_title)
            binding.qrPayStatus.text = getString(R.string.qr_pay_status)
        }
        // The merchant-and-date block is made visible only when both merchant name and pay date
        // are present. Otherwise it keeps its layout visibility.
        args?.confirmedData?.let { confirmedData ->
            if (confirmedData.merchantName != null && confirmedData.payDate != null) {
                binding.merchantAndDate.visibility = View.VISIBLE
                binding.merchant.text = confirmedData.merchantName
                binding.payDate.text =
                    Dates.format(confirmedData.payDate, "dd MMMM, HH:mm", LocaleManager.locale)
            }
        }

        // pcmWidget must be set here, because the PCM callback registered in onStart writes to it.
        pcmWidget = binding.pcmWidgetLayout
        pcmWidget.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.QR_COMPLETED)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.verifyFlagSecure()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_ARGUMENTS, args)
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    override fun onStart() {
        super.onStart()
        // A new manager is built on each start. Its callback runs on actor and fills the widget.
        // refresh is called after the callback is registered so the first data is delivered.
        pcmManager = PcmQrThankYouPageManager(pcmManagerWorkerThreadActor)?.apply {
            onViewDataChanged(actor) { pcmWidget.setData(it) }
            refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // The manager is disposed and cleared so nothing reaches the widget while the fragment is
        // stopped. The next onStart builds a new one.
        pcmManager?.dispose()
        pcmManager = null
    }
}

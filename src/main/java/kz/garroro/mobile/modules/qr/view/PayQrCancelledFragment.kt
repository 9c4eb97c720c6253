/*
 * Shows the screen that appears after a QR payment is cancelled, and sends the user back to the
 * pay-QR step through the flow. The button and the back press both make the same flow call. The
 * optional analytics data arrives through create(). It is saved in the instance state so it
 * survives recreation. Each view creation logs a cancel funnel event with that data.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrPayCancelFragmentBinding
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelCancelEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.QrFlow

class PayQrCancelledFragment : BaseFragment() {

    private var analyticsData: QrAnalyticsData? = null

    companion object {

        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.qr.view.PayQrCancelledFragment#analyticsData"

        /**
         * A null analyticsData is stored as-is, so the fragment may run with no analytics payload.
         */
        fun create(analyticsData: QrAnalyticsData?) = PayQrCancelledFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ANALYTICS_DATA, analyticsData)
            }
        }
    }

    override val flow: QrFlow? by Flow.delegate<QrFlow>()

    /**
     * After delegating to the flow, this always reports the back press as handled, even when flow
     * is null.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.backToPayQr(analyticsData)
        return true
    }

    override val title: String? get() = getString(R.string.qr_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // The saved state takes priority over the arguments, so a restored instance keeps the
        // value it saved; if both are absent, analyticsData stays null.
        analyticsData = state?.getParcelable<QrAnalyticsData>(ARG_ANALYTICS_DATA) ?: getArguments()?.getParcelable(ARG_ANALYTICS_DATA)
        // This runs on every onCreateView, so the event is logged again whenever the view is
        // rebuilt.
        flow?.logger?.log(QrPayFunnelCancelEvent(analyticsData))

        return QrPayCancelFragmentBinding.inflate(inflater, container, false)
                .also { binding ->
                    binding.backToPayment.setOnClickListener {
                        flow?.backToPayQr(analyticsData)
                    }
                }.root
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Uses the same key as the arguments, so the lookup in onCreateView reads either source
        // the same way.
        state.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }
}

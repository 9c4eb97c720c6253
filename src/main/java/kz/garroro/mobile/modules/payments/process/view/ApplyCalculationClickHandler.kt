/*
 * Handles a click on the apply-calculation button by first logging an analytics event with the
 * fragment's title and analytics data, then popping the current fragment from the base activity.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.ApplyCalculationClickedEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.view.UiUtils

internal class ApplyCalculationClickHandler(
        private val param: ParameterController,
        private val fragment: BillDetailsFragment,
        private val binding: PaymentsProcessBillDetailsFragmentBinding
): View.OnClickListener {
    override fun onClick(v: View) {
        PaymentsLogger.log(ApplyCalculationClickedEvent(fragment.title, fragment.analyticsData))
        // When the fragment has no context the pop is skipped, but the analytics event has already
        // been logged by then.
        fragment.context?.let { UiUtils.getBaseActivity(it) }?.popFragment()
    }
}

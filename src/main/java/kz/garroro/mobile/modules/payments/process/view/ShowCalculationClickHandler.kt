/*
 * Handles a click on the show-calculation button: it logs an analytics event with the fragment's
 * title and analytics data, then asks the fragment's flow to show the bill calculations for this
 * parameter's id and the current page's controller id.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.ShowCalculationClickedEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.process.controller.ParameterController

internal class ShowCalculationClickHandler(
        private val param: ParameterController,
        private val fragment: BillDetailsFragment,
        private val binding: PaymentsProcessBillDetailsFragmentBinding
): View.OnClickListener {
    override fun onClick(v: View) {
        PaymentsLogger.log(
            ShowCalculationClickedEvent(fragment.title, fragment.analyticsData)
        )
        // When the fragment has no flow, nothing is shown, although the event has already been
        // logged.
        fragment.flow?.showBillCalculations(param.id, fragment.pageIndex.controllerId)
    }
}

package kz.garroro.mobile.modules.payments.search

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentSearchEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.UrlWrap

class PaymentSearchFragment : AbstractSearchFragment() {

    override val flow by Flow.delegate<PaymentMainFlow>()

    companion object {
        // Argument keys are spelled out as string literals, so any fragment that reads these
        // arguments must use exactly the same keys. A null text is stored as a null entry.
        fun create(startedFrom: String?, text: String? = null): PaymentSearchFragment {
            val fragment = PaymentSearchFragment()
            val args = Bundle()
            args.putString("kz.garroro.mobile.SearchFragment#StartedFrom", startedFrom)
            args.putString("kz.garroro.mobile.SearchFragment#SearchText", text)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onItemSelected(item: ServiceItem) {
        // The event is logged before the flow handles the item. The product field carries the title of
        // the route resolved for the item's launch URL, and it is null when there is no URL or no
        // route matches.
        PaymentsLogger.log(
            PaymentSearchEvent(
                searchTerm = searchView?.query.toString(),
                startedFrom = startedFrom,
                action = "view",
                product = item.launchUrl?.let { UrlWrap.wrap(it) }?.let { navigationUnit.manager.forUrl(it)?.title },
                title = item.title.toString()
            )
        )
        // When no flow is attached, the selection is logged but nothing else happens.
        flow?.onItemSelected(item)
    }
}

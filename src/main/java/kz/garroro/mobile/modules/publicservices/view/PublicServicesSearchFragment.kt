/*
 * Opens the shared search screen for the public-services section by extending
 * `AbstractSearchFragment`. The companion `create` puts the start point and the optional initial
 * text into the arguments. A selected result arrives as a payments `ServiceItem`; it is wrapped
 * into the public-services `ServiceItem` and passed to `PublicServicesFlow`.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.search.AbstractSearchFragment
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow

class PublicServicesSearchFragment : AbstractSearchFragment() {

    companion object {

        /**
         * Both values may be null, and the keys are written even then.
         */
        fun create(startedFrom: String?, text: String? = null): PublicServicesSearchFragment =
            PublicServicesSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("kz.garroro.mobile.SearchFragment#StartedFrom", startedFrom)
                    putString("kz.garroro.mobile.SearchFragment#SearchText", text)
                }
            }
    }

    override val flow: PublicServicesFlow? by Flow.FlowDelegate(PublicServicesFlow::class.java)

    override fun onItemSelected(item: ServiceItem) {
        // The payments item is converted through the public-services `ServiceItem` constructor,
        // because this flow accepts only that type.
        flow?.onItemSelected(kz.garroro.mobile.modules.publicservices.model.ServiceItem(item))
    }
}

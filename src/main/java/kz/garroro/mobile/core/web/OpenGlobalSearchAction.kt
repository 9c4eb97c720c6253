/*
 * Adds a global search fragment, created with the "main" argument and tagged
 * "GlobalSearchFragment", to the supplied flow transaction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchFragment

internal object OpenGlobalSearchAction : (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.add(
            GlobalSearchFragment.create("main"),
            "GlobalSearchFragment"
        )
    }
}

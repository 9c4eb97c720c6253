/*
 * A transaction step that pushes a BillDetailsFragment built from the page index and parameter
 * string given at construction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.view.BillDetailsFragment

internal class OnAttributeErrorPush(

    private val pageIndex: PageIndex,

    private val parameter: String

) : (FlowTransaction) -> Unit {

    /**
     * Calls BillDetailsFragment.create on every invocation instead of caching its result, so each
     * run builds the fragment again from the same two stored values.
     */
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(BillDetailsFragment.create(pageIndex, parameter))
    }

}

/*
 * Opens the bill details page: invoking the action pushes BillDetailsFragment, built from the page
 * index and parameter id, onto the transaction it is given and does nothing else.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.view.BillDetailsFragment

class ShowBillDetailsAction(
    private val pageIndex: PageIndex,
    private val parameterId: String
) : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(
            BillDetailsFragment.create(pageIndex, parameterId)
        )
    }
}

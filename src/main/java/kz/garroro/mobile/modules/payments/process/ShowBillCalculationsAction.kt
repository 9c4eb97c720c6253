/*
 * Opens the bill calculations page: invoking the action pushes BillCalculationsFragment for the
 * given parameter and controller id onto the caller's transaction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.view.BillCalculationsFragment

class ShowBillCalculationsAction(
    private val parameterId: String,
    private val controllerId: Int
) : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(
            BillCalculationsFragment.create(parameterId, controllerId)
        )
    }
}

/*
 * A transaction step that pushes an AccountSelectDialog built from the page index given at
 * construction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog

internal class OnWillSelectAccountPush(

    private val pageIndex: PageIndex

) : (FlowTransaction) -> Unit {

    /**
     * Calls AccountSelectDialog.create on every invocation instead of caching its result, so each
     * run builds the dialog again from the stored page index.
     */
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(AccountSelectDialog.create(pageIndex))
    }

}

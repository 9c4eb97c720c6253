/*
 * A transaction step that pushes an OptionDetailsFragment built from the OptionDetail given at
 * construction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.common.model.OptionDetail
import kz.garroro.mobile.modules.payments.process.view.OptionDetailsFragment

internal class OnOpenOptionDetailPush(

    private val detail: OptionDetail

) : (FlowTransaction) -> Unit {

    /**
     * Calls OptionDetailsFragment.create on every invocation, so each run builds the fragment
     * again from the stored detail.
     */
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(OptionDetailsFragment.create(detail))
    }

}

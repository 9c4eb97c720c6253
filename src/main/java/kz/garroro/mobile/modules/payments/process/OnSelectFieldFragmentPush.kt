/*
 * A transaction step that pushes a fragment supplied by the caller, passing the same stored
 * instance on every invocation.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.FlowTransaction

internal class OnSelectFieldFragmentPush(

    private val fragment: BaseFragment

) : (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.push(fragment)
    }

}

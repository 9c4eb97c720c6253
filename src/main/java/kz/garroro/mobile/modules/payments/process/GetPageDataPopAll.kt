/*
 * A stateless singleton transaction step that calls popAll on the transaction it receives.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object GetPageDataPopAll : (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.popAll()
    }

}

package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

/**
 * A stateless singleton transaction step that calls popAll on the transaction it receives.
 */
internal object CallActionPopAll: (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.popAll()
    }

}

/*
 * A stateless singleton transaction step that calls popAll on whatever transaction it is handed.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object OnSessionClosedDialogCancelPopAll : (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.popAll()
    }

}

/*
 * A stateless singleton step that, when run with a flow transaction, calls popAll on it.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object ProcessActionResultPopAll : (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.popAll()
    }

}

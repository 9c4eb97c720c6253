package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

/**
 * Drops only the top screen when the dialog is cancelled.
 */
internal object OnSmsDialogCanceledPopLast : (FlowTransaction) -> Unit {

    override fun invoke(transaction: FlowTransaction) {
        transaction.popLast()
    }

}

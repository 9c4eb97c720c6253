/*
 * A task with no arguments that has the flow's flowManager run CallActionAsyncPopAll inside a
 * transaction.
 */
package kz.garroro.mobile.modules.payments.process

internal class CallActionAsyncTask(

    private val flow: PaymentProcessFlow

) : () -> Unit {

    override fun invoke() {
        flow.flowManager.execute { CallActionAsyncPopAll(it) }
    }

}

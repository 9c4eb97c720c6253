/*
 * A task with no arguments that has the outer action's flowManager run ProcessActionResultPopAll
 * in a transaction.
 */
package kz.garroro.mobile.modules.payments.process

internal class ProcessActionResultExecute(

    private val outer: ProcessActionResultAction

) : () -> Unit {

    override fun invoke() {
        outer.flow.flowManager.execute { ProcessActionResultPopAll(it) }
    }

}

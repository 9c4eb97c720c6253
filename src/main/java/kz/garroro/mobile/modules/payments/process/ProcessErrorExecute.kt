/*
 * A task with no arguments that has the outer action's flowManager run ProcessErrorPopAll in a
 * transaction.
 */
package kz.garroro.mobile.modules.payments.process

internal class ProcessErrorExecute(

    private val outer: ProcessErrorAction

) : () -> Unit {

    override fun invoke() {
        outer.flow.flowManager.execute { ProcessErrorPopAll(it) }
    }

}

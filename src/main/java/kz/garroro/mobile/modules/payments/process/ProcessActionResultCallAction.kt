/*
 * A task with no arguments that calls callAction on the outer action's flow, passing its pageIndex
 * and null.
 */
package kz.garroro.mobile.modules.payments.process

internal class ProcessActionResultCallAction(

    private val outer: ProcessActionResultAction

) : () -> Unit {

    override fun invoke() {
        outer.flow.callAction(outer.pageIndex, null)
    }

}

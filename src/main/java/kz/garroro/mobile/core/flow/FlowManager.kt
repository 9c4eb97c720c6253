/*
 * Contract for running a flow's fragment transactions, passing the transaction as receiver and
 * argument, and reading the last fragment.
 */
package kz.garroro.mobile.core.flow

import android.content.Intent
import androidx.fragment.app.Fragment

interface FlowManager {
    fun execute(transactionClosure: FlowTransaction.(FlowTransaction) -> Unit)

    fun last(): Fragment?

    @Deprecated("not use with single activity")
    fun lastTask(): Boolean

    @Deprecated("not use with single activity")
    fun finish(result: Int, intent: Intent? = null)
}

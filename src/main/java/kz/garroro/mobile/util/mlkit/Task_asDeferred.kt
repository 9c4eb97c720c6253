/*
 * Turns a Play Services Task into the app's DeferredResult. A task whose result can be read at
 * once is resolved or rejected right away. Any other task gets a completion listener that settles
 * a DeferrableResult later. Every failure, including a null result, becomes a SYSTEM AsyncError.
 */
package kz.garroro.mobile.util.mlkit

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved

internal fun <T> Task<T>.asDeferred(): DeferredResult<T> {
    return try {
        // Reading result of a task that is still running throws and falls through to the last
        // catch. A finished task with a null result is rejected here.
        if (result == null) {
            DeferredResult.rejected(
                    AsyncError(AsyncErrorType.SYSTEM)
            )
        } else {
            DeferredResult.resolved(result!!)
        }
    } catch (e: RuntimeExecutionException) {
        DeferredResult.rejected(
                AsyncError(AsyncErrorType.SYSTEM)
        )
    } catch (e: Exception) {
        // The task is not complete yet, so wait for its result
        val deferrable = DeferrableResult<T>()

        addOnCompleteListener(object : OnCompleteListener<T> {
            override fun onComplete(task: Task<T>) {
                try {
                    // A null result or a failed task throws here and becomes a rejection, so
                    // completion settles the deferred either way.
                    deferrable.resolve(task.result!!)
                } catch (e: Exception) {
                    deferrable.reject(
                            AsyncError(AsyncErrorType.SYSTEM)
                    )
                }
            }
        })

        deferrable.deferred
    }
}

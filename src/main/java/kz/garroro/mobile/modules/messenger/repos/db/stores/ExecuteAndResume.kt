package kz.garroro.mobile.modules.messenger.repos.db.stores

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs the block on the executor's thread and resumes the continuation with its result, or with
 * the exception it threw.
 */
internal class ExecuteAndResume<T>(
    private val continuation: Continuation<T>,
    private val block: () -> T
) : Runnable {
    override fun run() {
        try {
            continuation.resume(block())
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
}

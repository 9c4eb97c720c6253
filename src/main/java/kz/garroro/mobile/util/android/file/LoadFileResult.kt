/*
 * Outcome of loading a file: success, user cancellation, or failure carrying an AsyncError.
 */
package kz.garroro.mobile.util.android.file

import kz.garroro.mobile.core.async.model.AsyncError

sealed class LoadFileResult {
    object Succeed : LoadFileResult()

    object Cancelled : LoadFileResult()

    data class Failed(val error: AsyncError) : LoadFileResult()
}

/*
 * On click, the work runs inside the activity's lockAsync block, and nothing happens if there is
 * no activity. Invalid params or missing accounts end the block early; otherwise the transfer is
 * validated.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.async.model.AsyncException

private class TransferSubmitClickListener(
    private val fragment: VectorSelectFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.baseActivity?.lockAsync {
            try {
                if (!fragment.isParamsValid()) return@lockAsync
                // A null result here ends the block without validating anything.
                val (source, target) = checkNotNull(fragment.sourceAccount, fragment.targetAccount) ?: return@lockAsync
                fragment.validateTransfer(source, target)
            } catch (e: AsyncException) {
                // An error that has no title gets the default error string, so processError always
                // receives a title.
                fragment.processError(
                    if (e.error.title == null)
                        e.error.copy(title = fragment.getString(R.string.common_error_default))
                    else e.error
                )
            }
        }
    }
}

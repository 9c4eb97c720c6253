/*
 * A Popup whose progress dialog appears only if it has not been dismissed within 200 ms of
 * construction. The dialog is built at construction from the actor's context, and the delayed task
 * inflates the content and shows it as non-cancelable. If the context is null, nothing is ever
 * shown. dismiss cancels the task, sets the flag and closes the dialog.
 */
package kz.garroro.mobile.view.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.view.Popup

class ProgressPopup(private val receiver: Actor) : Popup {

    private var dismissed = false
    private val dialog = receiver.context?.let {
        AlertDialog.Builder(it, R.style.ProgressDialogStyle).create()
    }

    // The dialog only appears if the popup is still active after a short delay
    private val timer: Cancellable = receiver.executeAfter(delayMillis = 200) {
        // Also checks the flag, in case dismiss is called after the task has already been queued.
        if (!dismissed) {
            receiver.context?.let {
                val content = LayoutInflater.from(it)
                        .inflate(R.layout.widget_progress_dialog, receiver.asActivity()?.headerView, false) as ViewGroup
                dialog?.setCancelable(false)
                dialog?.setView(content)
                dialog?.show()
            }
        }
    }

    override fun isDismissed(): Boolean = dismissed

    override fun dismiss() {
        timer.cancel()
        dismissed = true
        dialog?.dismiss()
    }
}

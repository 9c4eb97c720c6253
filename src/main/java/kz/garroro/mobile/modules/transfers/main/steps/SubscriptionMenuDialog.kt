/*
 * Shows a bottom-anchored menu for one saved transfer subscription and reports the user's choice
 * back as a SubscriptionMenuResult. The item travels in the fragment arguments that create() sets;
 * onCreateView reads it, binds it to the layout and wires the buttons so that rename, cancel or a
 * transfer choice each fire a result. Delete runs inside the activity's async lock, waits for the
 * flow's remove operation, and closes only when it succeeds; on failure it logs, sends error
 * analytics and shows an alert while the menu stays open. onWillTransfer is called through the
 * binding's act variable and picks the launch URL from the item's type.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersMainSubscriptionMenuDialogBinding
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionMenuResult
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.model.TransferType
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionMenuDialog : ResultDialog<SubscriptionMenuResult>(), SubscriptionAct {

    /**
     * Resolved lazily through the delegate and may be null, which the delete handler tolerates
     * with safe calls.
     */
    private val flow by Flow.FlowDelegate<TransferFlow>(TransferFlow::class.java)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // The style has to be set here, before the dialog is built in onCreateDialog, for the menu
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        // Fails fast when the dialog was constructed without create(), because that is the only
        // place the item is put into the arguments.
        val item: TransferSubscriptionItem = arguments?.getParcelable(ARG_SUBSCRIPTION_ITEM)
                ?: throw IllegalArgumentException("TransferSubscriptionItem is null. Create SubscriptionMenuDialog through static fun create()")
        Analytics.Transfers.Options.Opened.send(item.category)
        return TransfersMainSubscriptionMenuDialogBinding.inflate(inflater, container, false).apply {
            obj = SubscriptionObj(item)
            act = this@SubscriptionMenuDialog
            setCancelable { fireDialogResult(SubscriptionMenuResult.Canceled) }
            rename.setOnClickListener { fireDialogResult(SubscriptionMenuResult.Rename(item.templateId, item.title, item.category)) }
            delete.setOnClickListener {
                // The handler body runs as a suspending block, which suspendCoroutine below
                // requires; when baseActivity is null the click does nothing.
                baseActivity?.lockAsync {
                    try {
                        val result = flow?.subscriptionActionController?.remove(item.templateId)
                        // With no flow or controller, result is null, nothing is awaited and
                        // control falls straight through to the removed analytics and the close.
                        if (result != null) {
                            // Resolve immediately if already completed, otherwise wait on the actor from the coroutine context
                            suspendCoroutine<Unit> { cont ->
                                when (val r = result.result) {
                                    is AsyncResult.Success -> cont.resume(r.data)
                                    is AsyncResult.Failure -> cont.resumeWithException(AsyncException(r.error))
                                    else -> result.onComplete(cont.context[Actor]!!) { completed ->
                                        when (completed) {
                                            is AsyncResult.Success -> cont.resume(completed.data)
                                            is AsyncResult.Failure -> cont.resumeWithException(AsyncException(completed.error))
                                        }
                                    }
                                }
                            }
                        }
                        // Only reached without an exception, so a Failure resumed as
                        // AsyncException skips this line and the close below.
                        Analytics.Transfers.Options.Removed.send(item.category)
                        // Removal closes the menu with Canceled; there is no separate removed
                        // result.
                        fireDialogResult(SubscriptionMenuResult.Canceled)
                    } catch (e: AsyncException) {
                        // The dialog is not closed here, so the user can retry delete or cancel
                        // after seeing the alert.
                        log.error(Exception("Failed to remove transfers subscription, message=${e.message}"))
                        Analytics.Transfers.Options.RemovedError.send(item.category, "${e.error.title} ${(e.error.description)}")
                        AlertPopup(e.error.toLocalizeError(requireContext())).showAlert(context)
                    }
                }
            }
            cancel.setOnClickListener { fireDialogResult(SubscriptionMenuResult.Canceled) }
        }.root
    }

    /**
     * A null item is ignored and no result is fired, leaving the menu open.
     */
    override fun onWillTransfer(item: TransferSubscriptionItem?, isSource: Boolean) {
        if (item == null) {
            return
        }
        // The casts require ext to match type; for example, INVERTED with isSource true yields
        // sourceToTargetLaunchUrl, and with false yields targetToSourceLaunchUrl.
        val transfer = when (item.type) {
            TransferType.SIMPLE -> {
                val ext = item.ext as TransferSubscriptionInfoExt.Simple
                SubscriptionMenuResult.Transfer(ext.launchUrl, item.title)
            }
            TransferType.INVERTED -> {
                val ext = item.ext as TransferSubscriptionInfoExt.Inverted
                val licnUrl = if (isSource) {
                    ext.sourceToTargetLaunchUrl
                } else {
                    ext.targetToSourceLaunchUrl
                }
                SubscriptionMenuResult.Transfer(licnUrl, item.title)
            }
        }
        fireDialogResult(transfer)
    }

    /**
     * Full width and bottom gravity make the dialog sit along the bottom edge of the screen, sized
     * to its content height.
     */
    override fun onCreateDialog(state: Bundle?): Dialog {
        return super.onCreateDialog(state).also {
            it.window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    companion object {
        /**
         * Used both for writing the item in create() and reading it in onCreateView, so the two
         * must share this key.
         */
        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#SubscriptionItem"

        fun create(subscriptionItem: TransferSubscriptionItem): SubscriptionMenuDialog {
            return SubscriptionMenuDialog().apply {
                arguments = Bundle().also {
                    it.putParcelable(ARG_SUBSCRIPTION_ITEM, subscriptionItem)
                }
            }
        }
    }
}

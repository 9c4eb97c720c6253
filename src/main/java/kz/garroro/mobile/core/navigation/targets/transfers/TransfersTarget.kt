/*
 * Navigation target for the transfers section, launched from the menu item or from URLs. UrlTarget
 * carries a target URL, a start-from URL and a launch URL. For a signed-in user it passes them
 * straight to handleUrl. Otherwise it opens the entrance screen, and AuthResultCallback calls
 * handleUrl after a successful login. handleUrl either forwards a launch URL to whatever target
 * the navigation manager resolves, or reads the transfers path to choose a category process, the
 * history tab or the main tab. UrlTarget is a Parcelable and the callback saves its fields to a
 * Bundle, so both can rebuild their state after recreation.
 */
package kz.garroro.mobile.core.navigation.targets.transfers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.getUrlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.main.model.TransferTab
import kz.garroro.mobile.modules.transfers.model.AnalyticTransferData
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.process.actions.LaunchTransferAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.modules.transfers.process.model.MyBankProduct
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Base target bound to the transfers navigation item and menu string; UrlTarget, built through
 * forUrl, is the subclass defined below.
 */
internal abstract class TransfersTarget : Target(R.id.navigation_item_transfers, R.string.garroro_transfers_menu) {

    /**
     * The same name is used as the analytics name when onLaunch sends the user to the entrance
     * screen.
     */
    override val name: String
        get() = TransfersModule.name

    companion object {
        private val log: Log = Log(TransfersTarget::class)

        /**
         * Common entry point once authorization is settled, called from onLaunch and from
         * AuthResultCallback.onComplete. A non-null launch takes precedence and url is then
         * ignored; otherwise the path of url selects the screen.
         */
        private fun handleUrl(
            url: UrlWrap?,
            startedFrom: String?,
            launch: String?,
            actor: Actor,
            clearTask: Boolean,
            transferStartedFrom: TransferStartedFrom? = null,
            isFirstLaunch: Boolean
        ) {
            // The product type is derived from startedFrom here rather than passed in, and it
            // reaches the main-page and category-process branches.
            val startedFromProduct = startedFrom?.let { MyBankProduct.fromUrl(it).productType }
            if (launch != null) {
                val target = navigationUnit.manager.forUrl(UrlWrap.wrap(launch), null)
                when {
                    // No in-app target matches, so the URL is handed to the system as an
                    // ACTION_VIEW intent; if the actor has no context the link is dropped.
                    target == null -> {
                        actor.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(launch)))
                    }
                    // A transfers target is not launched again; its raw launch string is resolved
                    // as a category process in the current flow.
                    target is TransfersTarget -> startCategoryProcess(
                        launch, startedFrom, actor, clearTask, startedFromProduct, transferStartedFrom, isFirstLaunch
                    )
                    else -> target.launch(actor, clearTask)
                }
            } else {
                // Path form: /transfers[/section[/...]], the section is captured in group 1
                val matcher = url?.uri?.path?.let { Pattern.compile("/transfers(?>/([^/]+))?(?>/([^/]+)?.*)?").matcher(it) }
                // Traces: /transfers/categories/abc gives group 1 "categories" and starts a
                // category process; /transfers/History gives HISTORY because the check ignores
                // case; /transfers alone leaves group 1 null and opens MAIN. A null url, or a path
                // such as /payments that does not match the whole pattern, goes to the outer else
                // and opens the main tab.
                if (matcher?.matches() == true) {
                    if (matcher.group(1)?.equals("categories", ignoreCase = true) == true) {
                        // The whole URL string becomes the start URL handed to
                        // LaunchTransferAction.
                        startCategoryProcess(
                            url.toString(), startedFrom, actor, clearTask, startedFromProduct, transferStartedFrom, isFirstLaunch
                        )
                    } else {
                        val tab = if (matcher.group(1)?.equals("history", ignoreCase = true) == true) {
                            TransferTab.HISTORY
                        } else {
                            TransferTab.MAIN
                        }
                        startMainPage(actor, tab = tab, myBankProduct = startedFromProduct)
                    }
                } else startMainPage(actor, myBankProduct = startedFromProduct)
            }
        }

        private fun startCategoryProcess(
            startFromUrl: String?,
            startedFrom: String?,
            actor: Actor,
            clearTask: Boolean,
            myBankProduct: String? = null,
            transferStartedFrom: TransferStartedFrom? = null,
            isFirstLaunch: Boolean
        ) {
            // On a first launch the main transfers page is opened before the async work begins, so
            // it appears even if the action later fails.
            if (isFirstLaunch) {
                startMainPage(actor) //First launch
            }
            // Nothing inside runs when the actor is not an Activity.
            actor.asActivity()?.lockAsync {
                // With no start URL there is nothing to resolve: the main page opens only if the
                // last flow is not already a TransferFlow, so no second one is stacked.
                if (startFromUrl == null) {
                    val lastFlow = actor.asSingleActivity()?.lastFlow
                    if (lastFlow !is TransferFlow) startMainPage(actor, myBankProduct = myBankProduct)
                    return@lockAsync
                }
                try {
                    // On success the LaunchTransferData result goes straight to startProcess.
                    LaunchTransferAction.call(startFromUrl, startedFrom).awaitAsync()
                        .let { startProcess(actor, it, clearTask, myBankProduct, transferStartedFrom) }
                } catch (e: AsyncException) {
                    // Business errors are only shown to the user, while every other error type is
                    // also logged; in both cases the localized message appears in an AlertPopup.
                    if (e.error.type != AsyncErrorType.BUSINESS) log.error(e)
                    AlertPopup(e.error.toLocalizeError(actor.context)).showAlert(actor)
                }
            }
        }

        /**
         * Creates a TransferFlow through the single activity's flow controller and configures it
         * with the tab and product before starting it. If the actor is not a single activity or no
         * flow is created, nothing happens.
         */
        fun startMainPage(actor: Actor, tab: TransferTab = TransferTab.MAIN, myBankProduct: String? = null) {
            actor.asSingleActivity()?.flowController?.createFlow(TransferFlow::class.java, true)?.let {
                it.configure(tab, myBankProduct)
                it.start()
            }
        }

        fun startProcess(
            actor: Actor,
            transferDetails: LaunchTransferData,
            clearTask: Boolean,
            myBankProduct: String?,
            transferStartedFrom: TransferStartedFrom?
        ) {
            // Read before any flow is created here, so it records whether the process was opened
            // over a TransferFlow that it can return to.
            val backToParent = actor.asSingleActivity()?.lastFlow is TransferFlow
            val transferController = TransferController.create(actor, transferDetails)

            // Local extension so that both the reused flow and a newly created flow get the same
            // init call followed by start.
            fun TransferProcessFlow.run() {
                init(transferController, AnalyticTransferData(transferDetails.category.name, transferStartedFrom, myBankProduct), backToParent, clearTask)
                start()
            }

            actor.asSingleActivity()?.let { activity ->
                val lastFlow = activity.lastFlow
                // A process flow already on top is initialized again with the new controller
                // rather than stacked; otherwise a new one is created, with clearTask passed to
                // createFlow.
                if (lastFlow is TransferProcessFlow) {
                    lastFlow.run()
                } else {
                    activity.flowController.createFlow(TransferProcessFlow::class.java, clearTask)?.run()
                }
            }
        }

        /**
         * forUrl lists myBankProduct before transferStartedFrom, but the constructor takes them
         * the other way round, so the call passes them positionally in constructor order.
         */
        fun forUrl(targetUrl: UrlWrap? = null, startFromUrl: String? = null, launchUrl: String? = null, myBankProduct: String? = null, transferStartedFrom: TransferStartedFrom? = null): Target =
            UrlTarget(targetUrl, startFromUrl, launchUrl, transferStartedFrom, myBankProduct)
    }

    /**
     * Parcelable target holding the URLs and origin needed to resume a transfer launch; its fields
     * are read-only and cross a parcel in one fixed order.
     */
    private class UrlTarget(
        val targetUrl: UrlWrap?,
        val startFromUrl: String?,
        val launchUrl: String?,
        val transferStartedFrom: TransferStartedFrom? = null,
        val myBankProduct: String? = null
    ) : TransfersTarget() {

        /**
         * Returns without effect when the caller is not an Activity. Otherwise the callback
         * receives every argument handleUrl needs, and analytics are built from this target's name
         * and the target URL's parameters and events.
         */
        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            val activity = caller.asActivity() ?: return
            if (userUnit.userController.authorized) {
                handleUrl(targetUrl, startFromUrl, launchUrl, caller, clearFlows, transferStartedFrom, isFirstLaunch)
            } else {
                EntranceActivity.startForResult(
                    activity,
                    AuthResultCallback(caller, targetUrl, clearFlows, transferStartedFrom, isFirstLaunch, startFromUrl, launchUrl),
                    AnalyticsData(name, targetUrl?.parameters?.getUrlParameters(name), targetUrl?.parameters?.getUrlEvents())
                )
            }
        }

        /**
         * The field order here must match createFromParcel exactly. A null transferStartedFrom is
         * written as -1 and any other value as its ordinal, so the enum's declaration order
         * decides what a stored number means.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(targetUrl, flags)
            dest.writeString(startFromUrl)
            dest.writeString(launchUrl)
            dest.writeInt(transferStartedFrom?.ordinal ?: -1)
            dest.writeString(myBankProduct)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UrlTarget> {
                // Fields are read back in write order: -1 becomes null, and any other int indexes
                // TransferStartedFrom.values(), so 0 gives the first declared value.
                override fun createFromParcel(source: Parcel) = UrlTarget(
                    source.readParcelable(UrlWrap::class.java.classLoader),
                    source.readString(),
                    source.readString(),
                    source.readInt().takeIf { it != -1 }?.let { TransferStartedFrom.values()[it] },
                    source.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<UrlTarget?>(size)
            }
        }
    }

    /**
     * Resumes the transfer launch when the entrance screen returns. The fields are mutable and
     * nullable because onRestoreInstanceState refills them after recreation, including the actor.
     */
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var url: UrlWrap? = null,
        private var clearTask: Boolean? = false,
        private var transferStartedFrom: TransferStartedFrom? = null,
        private var isFirstLaunch: Boolean? = null,
        private var startedFrom: String? = null,
        private var launch: String? = null
    ) : ActivityResultCallback() {

        /**
         * Acts only when login returned RESULT_OK and the user is now authorized, so a cancelled
         * login or a callback without an actor does nothing. Null flags default to false.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (resultCode == Activity.RESULT_OK && userUnit.userController.authorized) {
                // The url, startedFrom and launch values captured before login are passed on to
                // handleUrl.
                actor?.let { handleUrl(url, startedFrom, launch, it, clearTask ?: false, transferStartedFrom, isFirstLaunch ?: false) }
            }
        }

        /**
         * The actor comes from the restoring side, not from the bundle. Missing boolean keys read
         * as false, and url is rebuilt from its string through UrlWrap.wrap.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            url = bundle.getString(ARGS_URL)?.let { UrlWrap.wrap(it) }
            clearTask = bundle.getBoolean(ARGS_CLEAR_TASK, false)
            transferStartedFrom = TransferStartedFrom.fromStringValue(bundle.getString(ARGS_STARTED_FROM))
            isFirstLaunch = bundle.getBoolean(ARGS_FIRST_LAUNCH)
            startedFrom = bundle.getString(ARGS_STARTED_FROM_URL)
            launch = bundle.getString(ARGS_LAUNCH_URL)
        }

        /**
         * Unlike the parcel in UrlTarget, this stores transferStartedFrom by its alias and url as
         * a string. A null clearTask writes no key, which restore reads back as false.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putString(ARGS_URL, url?.toString())
            clearTask?.let { state.putBoolean(ARGS_CLEAR_TASK, it) }
            state.putString(ARGS_STARTED_FROM, transferStartedFrom?.alias)
            state.putBoolean(ARGS_FIRST_LAUNCH, isFirstLaunch ?: false)
            state.putString(ARGS_STARTED_FROM_URL, startedFrom)
            state.putString(ARGS_LAUNCH_URL, launch)
        }

        /**
         * Save and restore share these keys; changing one means state saved under the old key is
         * no longer read back.
         */
        companion object {
            private const val ARGS_URL = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#Url"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#ClearTask"
            private const val ARGS_STARTED_FROM = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#StartedFrom"
            private const val ARGS_FIRST_LAUNCH = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#FirstLaunch"
            private const val ARGS_STARTED_FROM_URL = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#StartedFromUrl"
            private const val ARGS_LAUNCH_URL = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#LaunchUrl"
        }
    }
}

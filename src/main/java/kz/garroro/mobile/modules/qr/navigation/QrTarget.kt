/*
 * Turns a QR deep link into a navigation target and opens the QR flow once the user is signed in.
 * The factory picks one of three targets from the URL's last path segment. Each target's onLaunch
 * checks authorization first. If the user is not signed in, it opens the entrance screen for a
 * result, and AuthResultCallback calls that same target's onLaunch again after a successful
 * sign-in. If signed in, the generic target starts QrFlow at once, while the pay and bill targets
 * first fetch remote data and then open the flow or a bill dialog. Targets and the callback are
 * parcelable, so a pending launch survives activity recreation.
 */
package kz.garroro.mobile.modules.qr.navigation

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.getUrlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.qr.QrModule
import kz.garroro.mobile.modules.qr.actions.QrRemoteBillAction
import kz.garroro.mobile.modules.qr.actions.QrRemotePayAction
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Base for all QR targets; every subclass shares the QR navigation item, the title and QrModule's
 * name.
 */
abstract class QrTarget : Target(R.id.navigation_item_garroro_qr, R.string.qr_title) {

    override val name: String get() = QrModule.name

    /**
     * Yields null, and skips block, when the actor is not a single activity or no flow is created;
     * otherwise block configures the new flow before it is returned.
     */
    protected fun Actor.getQrFlow(clearTask: Boolean, block: QrFlow.() -> Unit): QrFlow? {
        return asSingleActivity()?.flowController?.createFlow(QrFlow::class.java, clearTask)?.apply(block)
    }

    private class UrlTarget(
        private val url: UrlWrap?,
        private val startedFromParam: String?
    ) : QrTarget() {

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // Precedence is the URL's startedFrom parameter, then the constructor value, then the
            // whole URL string. For example, a URL with qrAccount=Main and no startedFrom, built
            // with startedFromParam "push", gives startedFrom "push" and qrAccount "main".
            val startedFrom = url?.getParameter("startedFrom") ?: startedFromParam ?: url?.toString()
            // Falls back to "none" when the URL or its qrAccount parameter is absent.
            val qrAccount = url?.getParameter("qrAccount")?.lowercase() ?: "none"
            // The full URL string serves as the QR identifier; it is null only when url is null.
            val qrId = url?.toString()

            // Without an activity the launch is dropped silently.
            val activity = caller.asActivity() ?: return
            if (!userUnit.userController.authorized) {
                // Passing this target to the callback lets a successful sign-in resume exactly
                // this launch.
                EntranceActivity.startForResult(
                    activity,
                    AuthResultCallback(caller, clearFlows, this),
                    AnalyticsData(
                        name,
                        url?.parameters?.getUrlParameters(startedFrom),
                        url?.parameters?.getUrlEvents()
                    )
                )
            } else {
                // Clears the task unconditionally here; the clearFlows argument is not consulted
                // on this path.
                caller.getQrFlow(true) {
                    init(
                        startedFrom,
                        QrAnalyticsData(qrAccount),
                        QrPaymentType.GarroroQr(qrId)
                    )
                    // init must run before start so the flow has its payment type and analytics.
                    start()
                }
            }
        }

        /**
         * The write order (url, then startedFromParam) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeString(startedFromParam)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlTarget> = object : Parcelable.Creator<UrlTarget> {
                override fun createFromParcel(source: Parcel): UrlTarget =
                    UrlTarget(
                        source.readParcelable(UrlWrap::class.java.classLoader),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<UrlTarget?> = arrayOfNulls(size)
            }
        }
    }

    class QrRemotePayTarget(
        private val url: UrlWrap?,
        private val startedFromParam: String?
    ) : QrTarget() {

        /**
         * Resolves the pay link on the server, then opens QrFlow with the returned confirmation
         * data as a RemotePay payment.
         */
        private fun callRemotePay(caller: Actor, clearFlows: Boolean) {
            val startedFrom = url?.getParameter("startedFrom") ?: startedFromParam ?: url?.toString()
            val qrAccount = url?.getParameter("qrAccount")?.lowercase() ?: "none"
            caller.asActivity()?.apply {
                lockAsync {
                    try {
                        // awaitAsync either returns the result or throws AsyncException, which the
                        // catch below handles.
                        val qrRemotePayData = QrRemotePayAction.call(url.toString()).awaitAsync()

                        // Unlike UrlTarget, this path honours the caller's clearFlows.
                        caller.getQrFlow(clearFlows) {
                            init(
                                startedFrom,
                                QrAnalyticsData(qrAccount),
                                QrPaymentType.RemotePay(qrRemotePayData.confirmData)
                            )
                            start()
                        }
                    } catch (exception: AsyncException) {
                        // Only SYSTEM errors are logged; every AsyncException, whatever its type,
                        // still reaches the alert.
                        when (exception.error.type) {
                            AsyncErrorType.SYSTEM -> Log(this).error(AsyncException(exception.error))
                            else -> Unit
                        }
                        AlertPopup(exception.error)
                            .showAlert(caller)
                    }
                }
            }
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            caller.asActivity()?.apply {
                if (!userUnit.userController.authorized) {
                    // Analytics parameters are keyed by the module name here, not by a startedFrom
                    // value.
                    EntranceActivity.startForResult(
                        this,
                        AuthResultCallback(caller, clearFlows, this@QrRemotePayTarget),
                        AnalyticsData(
                            name,
                            url?.parameters?.getUrlParameters(name),
                            url?.parameters?.getUrlEvents()
                        )
                    )
                } else {
                    callRemotePay(caller, clearFlows)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeString(startedFromParam)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QrRemotePayTarget> = object : Parcelable.Creator<QrRemotePayTarget> {
                override fun createFromParcel(source: Parcel): QrRemotePayTarget =
                    QrRemotePayTarget(
                        source.readParcelable(UrlWrap::class.java.classLoader),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<QrRemotePayTarget?> = arrayOfNulls(size)
            }
        }
    }

    class QrRemoteBillTarget(
        private val url: UrlWrap?
    ) : QrTarget() {

        /**
         * Fetches bill data for the link and shows it as a bill dialog instead of running init and
         * start.
         */
        private fun callRemoteBill(caller: Actor, clearFlows: Boolean) {
            // Requires a single activity, because the flow controller is used directly.
            caller.asSingleActivity()?.apply {
                lockAsync {
                    try {
                        val qrRemoteBillData = QrRemoteBillAction.call(url.toString()).awaitAsync()

                        flowController
                            .createFlow(QrFlow::class.java, clearFlows)
                            ?.startQrBillDialog(qrRemoteBillData.qrRemoteBillItem)
                    } catch (exception: AsyncException) {
                        when (exception.error.type) {
                            AsyncErrorType.SYSTEM -> Log(this).error(AsyncException(exception.error))
                            else -> Unit
                        }

                        AlertPopup(exception.error)
                            .showAlert(caller)
                    }
                }
            }
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            caller.asActivity()?.apply {
                if (!userUnit.userController.authorized) {
                    EntranceActivity.startForResult(
                        this,
                        AuthResultCallback(caller, clearFlows, this@QrRemoteBillTarget),
                        AnalyticsData(
                            name,
                            url?.parameters?.getUrlParameters(name),
                            url?.parameters?.getUrlEvents()
                        )
                    )
                } else {
                    callRemoteBill(caller, clearFlows)
                }
            }
        }

        /**
         * Only url is parcelled, matching the one-argument read in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QrRemoteBillTarget> = object : Parcelable.Creator<QrRemoteBillTarget> {
                override fun createFromParcel(source: Parcel): QrRemoteBillTarget =
                    QrRemoteBillTarget(
                        source.readParcelable(UrlWrap::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<QrRemoteBillTarget?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields are mutable so onRestoreInstanceState can repopulate a callback created with the
     * defaults.
     */
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var clearTask: Boolean = false,
        private var target: QrTarget? = null
    ) : ActivityResultCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Both a RESULT_OK result and an authorized user are required; a cancelled sign-in
            // does nothing.
            if (resultCode == AppCompatActivity.RESULT_OK && userUnit.userController.authorized) {
                // Relaunches only when both the actor and the target are present.
                checkNotNull(actor, target)?.let { (actor, target) ->
                    target.onLaunch(actor, clearTask)
                }
            }
        }

        /**
         * The actor is not saved; onRestoreInstanceState takes it from its argument instead.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(ARGS_CLEAR_TASK, clearTask)
            state.putParcelable(ARGS_TARGET, target)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            clearTask = bundle.getBoolean(ARGS_CLEAR_TASK)
            target = bundle.getParcelable(ARGS_TARGET)
        }

        companion object {

            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.QrTarget.GarroroQrActivityResultCallback#ClearTask"
            private const val ARGS_TARGET = "kz.garroro.mobile.QrTarget.GarroroQrActivityResultCallback#QrTarget"
            private const val ARGS_FORCE_LAUNCH = "kz.garroro.mobile.QrTarget.GarroroQrActivityResultCallback#ForceLaunch"

        }

    }

    companion object {

        /**
         * Routing example: a path ending in "pay" gives QrRemotePayTarget, one ending in "receipt"
         * gives QrRemoteBillTarget, and a null URL or any other segment gives UrlTarget.
         */
        private fun createFromUrl(url: UrlWrap?, startedFrom: String?): QrTarget {
            return when (url?.uri?.lastPathSegment) {
                "pay" -> QrRemotePayTarget(url, startedFrom)
                "receipt" -> QrRemoteBillTarget(url)
                else -> UrlTarget(url, startedFrom)
            }
        }

        /**
         * Public entry point; it hides the concrete subclass behind Target.
         */
        @JvmStatic
        fun forUrl(url: UrlWrap?, startedFrom: String? = null): Target {
            return createFromUrl(url, startedFrom)
        }
    }
}

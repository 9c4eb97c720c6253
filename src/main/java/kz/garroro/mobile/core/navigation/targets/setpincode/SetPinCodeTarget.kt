/*
 * Runs the set-PIN-code step behind a navigation target. An authorized user goes straight to
 * startProcess; otherwise the entrance screen is opened, and AuthResultCallback calls startProcess
 * after a successful login. startProcess decodes Base64 URL parameters, calls CheckPinCodeActions,
 * and suspends until its result arrives. When the response carries an id, it creates, initializes
 * and starts a BankPinFlow. Failures travel as AsyncException into processError, which shows an
 * alert; the URL is written to Parcel and Bundle so both the target and the callback can be
 * rebuilt.
 */
package kz.garroro.mobile.core.navigation.targets.setpincode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.text.Charsets
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData as FlowAnalyticsData
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.getUrlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.pincode.BankPinFlow
import kz.garroro.mobile.modules.common.pincode.actions.CheckPinCodeActions
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Holds an optional URL whose query parameters feed the process; navigationItemId is passed to
 * Target together with the analytics title resource.
 */
class SetPinCodeTarget(
    val targetUrl: UrlWrap?,
    navigationItemId: Int
) : Target(navigationItemId, R.string.set_pin_code_analytics_title) {

    /**
     * Used as startedFrom in the entrance analytics and as the key for getUrlParameters.
     */
    override val name: String get() = "setPinCode"

    /**
     * clearFlows and isFirstLaunch are not used. When the caller has no activity, an unauthorized
     * launch does nothing.
     */
    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (userUnit.userController.authorized) {
            startProcess(caller, targetUrl)
        } else {
            // The URL travels to the callback, so the process after login sees the same parameters
            // as a direct launch.
            caller.asActivity()?.let {
                EntranceActivity.startForResult(
                    it,
                    AuthResultCallback(caller, targetUrl),
                    AnalyticsData(
                        startedFrom = name,
                        analyticsParams = targetUrl?.parameters?.getUrlParameters(name),
                        analyticsEvents = targetUrl?.parameters?.getUrlEvents()
                    )
                )
            }
        }
    }

    /**
     * Both fields default to null so an empty instance can be filled later by
     * onRestoreInstanceState.
     */
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var url: UrlWrap? = null
    ) : ActivityResultCallback() {

        companion object {
            private const val ARGS_SERVICE_URL = "kz.garroro.mobile.SetPincodeRoute.AuthResultCallback#Url"
        }

        /**
         * Any result code other than RESULT_OK, such as a cancelled login, ends the process
         * silently; so does a null actor.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            actor?.let {
                if (resultCode == Activity.RESULT_OK) {
                    startProcess(it, url)
                }
            }
        }

        /**
         * The actor is not saved in the Bundle; it is supplied again on restore.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            url = bundle.getParcelable(ARGS_SERVICE_URL)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_SERVICE_URL, url)
        }
    }

    /**
     * Write order must match createFromParcel: the URL first, then the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetUrl, flags)
        dest.writeInt(navigationItemId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SetPinCodeTarget> = object : Parcelable.Creator<SetPinCodeTarget> {
            override fun createFromParcel(source: Parcel): SetPinCodeTarget {
                return SetPinCodeTarget(
                    targetUrl = source.readParcelable(UrlWrap::class.java.classLoader),
                    navigationItemId = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<SetPinCodeTarget?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null instead of throwing when the text is not valid Base64, so an unreadable
         * parameter counts as absent. The decoded bytes are read as UTF-8.
         */
        private fun String.getDecodedStr(): String? {
            return try {
                String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
            } catch (exception: RuntimeException) {
                Log(this).error(Exception("SetPinCodeTarget: url's $this parameter can't to decode", exception))
                return null
            }
        }

        /**
         * A specific alert is chosen only when the error has a title or description; then two
         * known codes get fixed network or server texts, and other codes show the error itself.
         * With neither field set, a default error message is shown.
         */
        private fun BaseActivity.processError(e: AsyncException) {
            Log(this).error(e)
            if (!e.error.title.isNullOrEmpty() || !e.error.description.isNullOrEmpty()) {
                if (e.error.code == "#NETWORK_UNAVAILABLE") {
                    AlertPopup(titleRes = R.string.common_internet_unavailable_title, messageRes = R.string.common_internet_unavailable_description)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(actor)
                } else if (e.error.code == "#SERVER_UNAVAILABLE") {
                    AlertPopup(titleRes = R.string.common_server_unavailable_title, messageRes = R.string.common_server_unavailable_description)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(actor)
                } else {
                    AlertPopup(e.error)
                        .addButton(getString(R.string.common_cancel))
                        .showAlert(actor)
                }
            } else {
                AlertPopup(R.string.common_error_default)
                    .addButton(getString(R.string.common_cancel))
                    .showAlert(this)
            }
        }

        /**
         * Everything runs inside lockAsync on the caller's activity, so with no activity nothing
         * happens.
         */
        fun startProcess(caller: Actor, targetUrl: UrlWrap? = null) {

            // The locale is read once, before the async block, and that value is sent with the
            // request.
            val locale = LocaleManager.locale.value

            caller.asActivity()?.let { activity ->
                activity.lockAsync {

                    try {

                        // Optional; when missing or undecodable it is sent to analytics as an
                        // empty string.
                        val startedFrom = targetUrl?.getParameter("startedFrom")?.getDecodedStr()
                        // ProductName is required: a missing or undecodable value throws, skips
                        // the request and lands in processError.
                        val product = targetUrl?.getParameter("ProductName")?.getDecodedStr() ?: throw AsyncException(AsyncError())

                        val result = CheckPinCodeActions
                            .call(
                                regionId = paymentsUnit.paymentRegionController.selectedRegionId,
                                productName = product,
                                mobAppVersion = meta.mobappVersion,
                                locale = locale
                            )

                        // Waits for the request, using the actor from the coroutine context when it is still pending
                        val response = suspendCoroutine<CheckPinCodeActions.Response> { continuation ->
                            when (val asyncResult = result.result) {
                                is AsyncResult.Success -> continuation.resume(asyncResult.data)
                                is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(asyncResult.error))
                                else -> result.onComplete(continuation.context[Actor.Key]!!) { r ->
                                    when (r) {
                                        is AsyncResult.Success -> continuation.resume(r.data)
                                        is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(r.error))
                                        else -> Unit
                                    }
                                }
                            }
                        }

                        // A response without simpleId ends the process quietly, with no flow and
                        // no alert.
                        response.simpleId?.let { id ->
                            (caller.asSingleActivity()?.flowController?.createFlow(BankPinFlow::class.java, false))?.run {
                                // The timeout is in seconds and falls back to the resource value;
                                // for example, 30 becomes 30000 ms.
                                init(
                                    id,
                                    TimeUnit.SECONDS.toMillis(
                                        (response.timeout ?: Res.integer(R.integer.webpage_change_pin_code_delay_seconds)).toLong()
                                    ),
                                    response.returnLabel,
                                    response.returnUrl,
                                FlowAnalyticsData(
                                    "product" to product,
                                    "startedFrom" to  startedFrom.orEmpty()
                                              )
                                )
                                // Runs only after init has given the flow its id, timeout, return
                                // data and analytics.
                                start()
                            }
                        }
                    } catch (e: AsyncException) {
                        // Only AsyncException is caught here; other exceptions pass through
                        // lockAsync.
                        activity.processError(e)
                    }
                }
            }
        }
    }
}

/*
 * Reacts to the result of the entrance screen by opening a RedPageFlow in the calling
 * SingleActivity. The target url, decline url, flags and web configuration are held in nullable
 * fields. They are set through the constructor or restored from a Bundle after the activity is
 * recreated, using the companion keys. onComplete picks the redirect url from the result code and
 * the url's path, then starts one flow, or two when isFirstLaunch holds. It does nothing when
 * actor or config is missing.
 */
package kz.garroro.mobile.core.navigation.targets.red

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.red.RedPageFlow
import kz.garroro.mobile.utils.UrlWrap

internal class RedAuthResultCallback : ActivityResultCallback {
    private var actor: Actor? = null

    /**
     * Оригинальный url
     */
    private var url: UrlWrap? = null
    /**
     * Null is treated as false both when starting flows and when saving state.
     */
    private var clearFlows: Boolean? = null

    /**
     * url отказа авторизации
     */
    private var authDeclinedUrl: UrlWrap? = null
    private var config: WebConfiguration? = null
    private var isFirstLaunch: Boolean? = null

    /**
     * Leaves every field null until onRestoreInstanceState fills them; until then onComplete
     * starts nothing.
     */
    constructor()

    constructor(
            actor: Actor? = null,
            url: UrlWrap? = null,
            clearFlows: Boolean? = null,
            authDeclinedUrl: UrlWrap? = null,
            config: WebConfiguration? = null,
            isFirstLaunch: Boolean? = null) {
        this.actor = actor
        this.url = url
        this.clearFlows = clearFlows
        this.authDeclinedUrl = authDeclinedUrl
        this.config = config
        this.isFirstLaunch = isFirstLaunch
    }

    /**
     * createFlow may return null, in which case no flow is configured or started.
     */
    private fun startFlow(activity: SingleActivity, clearFlows: Boolean, config: WebConfiguration, url: UrlWrap? = null) {
        val flow = activity.flowController.createFlow(RedPageFlow::class.java, clearFlows)
        flow?.initConfiguration(url, config)
        flow?.start()
    }

    /**
     * On a first launch a url-less flow is started with clearing, then the url flow is pushed with
     * the caller's clearFlows. With clearFlows false the stack becomes root page, then redirect
     * page.
     */
    private fun startWithFirstLaunch(activity: SingleActivity, clearFlows: Boolean, isFirstLaunch: Boolean, config: WebConfiguration, url: UrlWrap? = null) {
        if (isFirstLaunch) {
            startFlow(activity, true, config)
        }
        startFlow(activity, clearFlows, config, url)
    }

    override fun onComplete(resultCode: Int, result: Intent?) {
        // The lambda runs only when checkNotNull returns a value, which is destructured into the
        // activity and the configuration.
        checkNotNull(actor?.asSingleActivity(), config)?.let { (activity, config) ->
            val redirectUrl = if (resultCode == Activity.RESULT_OK) url else authDeclinedUrl

            // With no usable url, a plain flow replaces the existing flows.
            if (redirectUrl == null) {
                startFlow(activity, true, config)
            } else {
                when {
                    // Matching ignores case, so a path "/MyRed" also clears flows and skips the
                    // first-launch root flow.
                    redirectUrl.uri.path?.endsWith("/myred", true) == true -> {
                        startFlow(activity, true, config, redirectUrl)
                    }
                    redirectUrl.uri.path?.endsWith("/red", true) == true -> {
                        startFlow(activity, true, config, redirectUrl)
                    }
                    else -> {
                        // Every other path honours the stored flags, with missing ones read as
                        // false.
                        startWithFirstLaunch(activity, clearFlows ?: false, isFirstLaunch ?: false, config, redirectUrl)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Keys used by onSaveInstanceState and onRestoreInstanceState; both must use the same
         * constant for each field.
         */
        private const val ARGS_SERVICE_URL = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#Url"
        private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#ClearTask"
        private const val ARGS_AUTH_DECLINE_URL = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#AuthDeclineUrl"
        private const val ARGS_CONFIG = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#Config"
        private const val ARGS_IS_FIRST_LAUNCH = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#isFirstLaunch"
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        url = bundle.getParcelable(ARGS_SERVICE_URL)
        // getBoolean yields false for an absent key, so flags saved as null come back as false
        // rather than null.
        clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
        authDeclinedUrl = bundle.getParcelable(ARGS_AUTH_DECLINE_URL)
        config = bundle.getParcelable<WebConfiguration>(ARGS_CONFIG)
        isFirstLaunch = bundle.getBoolean(ARGS_IS_FIRST_LAUNCH)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARGS_SERVICE_URL, url)
        state.putBoolean(ARGS_CLEAR_TASK, clearFlows ?: false)
        state.putParcelable(ARGS_AUTH_DECLINE_URL, authDeclinedUrl)
        state.putParcelable(ARGS_CONFIG, config)
        state.putBoolean(ARGS_IS_FIRST_LAUNCH, isFirstLaunch ?: false)
    }
}

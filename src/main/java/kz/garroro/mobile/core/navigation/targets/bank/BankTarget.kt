/*
 * Decides whether a bank URL needs sign-in, then starts one or two BankPageFlow instances in the
 * caller's activity. onLaunch asks checkAuthUrl whether sign-in is needed and which paths are open
 * anonymously, and copies those paths into the configuration. It then either starts the flow
 * directly or opens EntranceActivity with a BankAuthResultCallback. The callback keeps the launch
 * arguments across activity recreation and, on completion, reaches the same start helper.
 */
package kz.garroro.mobile.core.navigation.targets.bank

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.common.getUrlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.flow.createFlow
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.bank.BankModule
import kz.garroro.mobile.modules.bank.BankPageFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BankTarget(private val url: UrlWrap?, private val config: WebConfiguration): Target(R.id.navigation_item_bank, R.string.my_bank_menu_name) {

    override val name: String get() = BankModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        caller.asActivity()?.let {
            // first says whether sign-in is needed and second lists the paths reachable without
            // it; for example, an unauthorized user opening a URL starting with /bank/documents
            // gets false plus the documents paths.
            val maybeAuthUrl = checkAuthUrl(url)
            val isAuthRequired = maybeAuthUrl.first
            val anonymUrls = maybeAuthUrl.second
            // The anonymous paths are made absolute with the web domain so the callback can match
            // full URLs against them.
            val authConfig = config.copy(anonymUrls = anonymUrls.toUrlWrap(WebConfiguration.domain))

            if (isAuthRequired) {
                EntranceActivity.startForResult(
                        context = it,
                        callback = BankAuthResultCallback(caller, url, clearFlows, authConfig, isFirstLaunch),
                        analyticsData = AnalyticsData(
                                startedFrom = name,
                                analyticsParams = url?.parameters?.getUrlParameters(name),
                                analyticsEvents = url?.parameters?.getUrlEvents()
                        )
                )
            } else if (url?.uri?.path?.endsWith("/bank", true) == true) {
                start(caller, url, true, authConfig, false)
            } else {
                start(
                        caller = caller,
                        url = url,
                        clearFlows = clearFlows,
                        config = authConfig,
                        isFirstLaunch = isFirstLaunch
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(config, flags)
    }

    class BankAuthResultCallback(

            private var actor: Actor? = null,
            private var url: UrlWrap? = null,
            private var clearFlows: Boolean? = false,
            private var config: WebConfiguration? = null,
            private var isFirstLaunch: Boolean? = null

    ): ActivityResultCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Nothing starts if checkNotNull returns null for the actor and config.
            val (validActor, validConfig) = checkNotNull(actor, config) ?: return

            val targetUrl = url
            // The result code is not inspected; the authorization state decides. A user who is
            // still unauthorized proceeds only to a non-null URL matched by one of the anonymous
            // URLs.
            if (!userUnit.userController.authorized) {
                targetUrl ?: return
                if (validConfig.anonymUrls?.contains { it.matches(targetUrl, false) } != true) return
            }

            start(validActor, targetUrl, clearFlows ?: false, validConfig, isFirstLaunch ?: false)
        }

        // SAVE / RESTORE

        override fun onSaveInstanceState(state: Bundle) {
            // The URL is saved as a string and re-wrapped on restore; the actor is not saved but
            // arrives through onRestoreInstanceState.
            state.putString(ARGS_URL, url?.toString())
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows ?: false)
            state.putParcelable(ARGS_CONFIG, config)
            state.putBoolean(ARGS_IS_FIRST_LAUNCH, isFirstLaunch ?: false)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            url = bundle.getString(ARGS_URL)?.let { UrlWrap.wrap(it) }
            // Missing keys read back as false, so restored flags are never null.
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
            config = bundle.getParcelable(ARGS_CONFIG)
            isFirstLaunch = bundle.getBoolean(ARGS_IS_FIRST_LAUNCH)
        }

        companion object {
            private const val ARGS_URL = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#Url"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#ClearTask"
            private const val ARGS_CONFIG = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#Config"
            private const val ARGS_IS_FIRST_LAUNCH = "kz.garroro.mobile.BankRoute.BankActivityResultCallback#isFirstLaunch"
        }
    }

    companion object {

        @JvmField
        val CREATOR = object: Parcelable.Creator<BankTarget> {
            override fun createFromParcel(source: Parcel): BankTarget = BankTarget(
                    url = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader),
                    config = source.readParcelable(WebConfiguration::class.java.classLoader)
                            ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
            )
            override fun newArray(size: Int): Array<BankTarget?> = arrayOfNulls(size)
        }

        private fun start(caller: Actor, url: UrlWrap?, clearFlows: Boolean, config: WebConfiguration, isFirstLaunch: Boolean) {
            // On first launch, open the root page beneath the target unless the target is itself a root
            if (isFirstLaunch && !config.rootUrls.map { it.toString() }.any { url?.endsWith(it) == true }) {
                caller.asSingleActivity()?.flowController?.createFlow<BankPageFlow>(true)?.apply {
                    initConfiguration(null, config)
                    start()
                }
            }
            // Always runs, so on a first launch it follows the root flow created above.
            caller.asSingleActivity()?.flowController?.createFlow<BankPageFlow>(clearFlows)?.apply {
                initConfiguration(url, config)
                start()
            }
        }

        /**
         * Checks run in order and the first match wins. An authorized user never needs sign-in. A
         * URL starting with /bank/bpm skips sign-in when the remote auth mode is NEVER, or
         * SIGN_IN_ONLY with no stored ticket, and then also opens the bpm paths anonymously. A URL
         * starting with /bank/documents skips sign-in. Anything else, including a null URL,
         * requires sign-in.
         */
        fun checkAuthUrl(url: UrlWrap?): Pair<Boolean, Array<String>> {
            val bankRootPaths = arrayOf("/bank/documents", "/bank/documents/*")
            val bpmPaths = arrayOf("/bank/bpm", "/bank/bpm/*")
            return when {
                userUnit.userController.authorized ->
                    false to (bankRootPaths)
                url?.startsWith("/bank/bpm") == true && RemoteConfig.bankOnlineAuthMode == RemoteConfig.BankOnlineAuthMode.NEVER ->
                    false to (bankRootPaths + bpmPaths)
                url?.startsWith("/bank/bpm") == true && RemoteConfig.bankOnlineAuthMode == RemoteConfig.BankOnlineAuthMode.SIGN_IN_ONLY && SecretStore.loadTicket() == null->
                    false to (bankRootPaths + bpmPaths)
                url?.startsWith("/bank/documents") == true ->
                    false to (bankRootPaths)
                else ->
                    true to (bankRootPaths)
            }
        }
    }
}

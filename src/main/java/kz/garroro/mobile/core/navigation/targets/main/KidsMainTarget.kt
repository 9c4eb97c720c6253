/*
 * Opens the bank page flow for an authorized user, or sends an unauthorized one through the
 * entrance screen and retries once it returns. Both onLaunch and the auth callback funnel into the
 * companion start, which builds BankPageFlow and then forwards any deep link that is not a root
 * path. KidsAuthResultCallback keeps the arguments of the interrupted launch and saves and
 * restores them through a Bundle. When the entrance result arrives, it calls start again only if
 * the user has become authorized by then.
 */
package kz.garroro.mobile.core.navigation.targets.main

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.bank.BankPageFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class KidsMainTarget(
    private val url: UrlWrap?,
    private val deepLink: UrlWrap?,
    private val config: WebConfiguration
) : Target(R.id.navigation_item_kid_main, R.string.my_bank_menu_name) {

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        start(caller, url, deepLink, config, name)
    }

    override val name: String
        get() = MainModule.name

    /**
     * The order url, deepLink, config must match the reads in CREATOR, which expect exactly these
     * three parcelables in this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(deepLink, flags)
        dest.writeParcelable(config, flags)
    }

    class KidsAuthResultCallback(
        private var actor: Actor? = null,
        private var targetUrl: UrlWrap? = null,
        private var conf: WebConfiguration? = null,
        private var deepLink: UrlWrap? = null,
        private var name: String? = null
    ) : ActivityResultCallback() {

        /**
         * The retry is scheduled on the actor and happens only when an actor is held and
         * checkNotNull yields both conf and name; otherwise the result is dropped silently.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (userUnit.userController.authorized) {
                actor?.schedule {
                    checkNotNull(conf, name)?.let { (config, name) ->
                        start(actor, targetUrl, deepLink, config, name)
                    }
                }
            }
        }

        /**
         * The actor is not in the bundle, so it is taken from the restoring caller before the
         * saved launch arguments are read back.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            targetUrl = bundle.getParcelable(URL)
            conf = bundle.getParcelable(CONF)
            deepLink = bundle.getParcelable(DEEP_LINK)
            name = bundle.getString(NAME)
        }

        /**
         * Keys must match those read in onRestoreInstanceState; the actor is deliberately left out
         * and re-supplied on restore.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(URL, targetUrl)
            state.putParcelable(CONF, conf)
            state.putParcelable(DEEP_LINK, deepLink)
            state.putString(NAME, name)
        }

        companion object {
            private const val URL = "kz.garroro.mobile.core.navigation.targets.main#URL"
            private const val CONF = "kz.garroro.mobile.core.navigation.targets.main#CONF"
            private const val DEEP_LINK = "kz.garroro.mobile.core.navigation.targets.main#DEEP_LINK"
            private const val NAME = "kz.garroro.mobile.core.navigation.targets.main#Name"
        }
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator {
            val url: UrlWrap? = it.readParcelable(UrlWrap::class.java.classLoader)
            val deepLink: UrlWrap? = it.readParcelable(UrlWrap::class.java.classLoader)
            // url and deepLink may come back null, but a missing configuration aborts unparceling
            // with an exception.
            val conf: WebConfiguration = it.readParcelable(WebConfiguration::class.java.classLoader)
                ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")

            KidsMainTarget(url, deepLink, conf)
        }

        // Root paths are already shown by the bank page, so only other links are opened.
        private fun UrlWrap.startDeepLink(caller: Actor) {
            // For example, a link ending in /dashboard is skipped, while one ending in /bank/cards
            // is resolved by the navigation manager and launched without clearing flows.
            if (listOf("/", "/bank", "/dashboard").none { endsWith(it) }) {
                navigationUnit.manager.forUrl(this)?.launch(caller, false)
            }
        }

        fun start(
            caller: Actor?,
            url: UrlWrap?,
            deepLink: UrlWrap?,
            configuration: WebConfiguration,
            name: String
        ) {
            // If the caller is null or not a single activity, neither branch runs and the launch
            // is a no-op.
            caller?.asSingleActivity()?.let { activity ->
                if (userUnit.userController.authorized) {
                    // If createFlow returns null, the bank page is not started, yet the deep link
                    // below is still handled.
                    activity.flowController.createFlow(BankPageFlow::class.java, true)?.run {
                        initConfiguration(url, configuration)
                        start()
                    }
                    deepLink?.startDeepLink(caller)
                } else {
                    val analyticsData = AnalyticsData(startedFrom = name)
                    // The callback captures every launch argument so onComplete can call start
                    // with the same values after sign-in.
                    val callback = KidsAuthResultCallback(caller, url, configuration, deepLink, name)
                    EntranceActivity.startForResult(
                        activity,
                        callback,
                        analyticsData,
                        deepLink = deepLink
                    )
                }
            }
        }
    }
}

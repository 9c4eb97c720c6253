/*
 * Describes a navigation target that opens the red page at an optional url. On launch, an
 * unauthorized user with offerAuth set and a stored ticket is first sent to EntranceActivity for
 * result. Afterwards RedAuthResultCallback opens the page. Otherwise a RedPageFlow is started at
 * once in the caller's SingleActivity. The target is written to a Parcel as url, an Int flag and
 * config, and CREATOR reads them back in that order.
 */
package kz.garroro.mobile.core.navigation.targets.red

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.getUrlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.red.RedModule
import kz.garroro.mobile.modules.red.RedPageFlow
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

/**
 * Обертка для "открыть экран каспи ред на определенном урле"
 */
internal class RedUrlTarget(
    private val targetUrl: UrlWrap? = null,
    private val offerAuth: Boolean = false,
    private val config: WebConfiguration
) : Target(
    navigationItemId = R.id.navigation_item_red,
    titleRes = R.string.garroro_red_menu
) {
    override val name: String
        get() = RedModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Callers that are not activities launch nothing.
        val activity = caller.asActivity() ?: return

        // All three conditions are needed; an authorized user, offerAuth false, or no stored
        // ticket skips the entrance screen.
        if (!userUnit.userController.authorized && offerAuth && SecretStore.loadTicket() != null) {
            // targetUrl is passed as both the success and the decline url, so either outcome opens
            // the same page.
            val callback = RedAuthResultCallback(
                caller,
                targetUrl,
                clearFlows,
                targetUrl,
                config,
                isFirstLaunch
            )
            EntranceActivity.startForResult(
                activity,
                callback,
                AnalyticsData(
                    startedFrom = name,
                    analyticsParams = targetUrl?.parameters?.getUrlParameters(name),
                    analyticsEvents = targetUrl?.parameters?.getUrlEvents()
                )
            )
            // Returning here leaves the page to be opened by the callback once the entrance screen
            // finishes.
            return
        }

        // Paths ending in "/red" (any case) always replace existing flows and never add the
        // first-launch root flow.
        if (targetUrl?.uri?.path
                ?.endsWith("/red", true) == true
        ) {
            caller.asSingleActivity()?.start(true, targetUrl)
            return
        }

        if (isFirstLaunch) {
            caller.asSingleActivity()?.start(true)
        }

        caller.asSingleActivity()?.start(clearFlows, targetUrl)
    }

    /**
     * Uses this target's config for every flow it starts.
     */
    private fun SingleActivity.start(clearFlows: Boolean, urlWrap: UrlWrap? = null) {
        val flow = flowController.createFlow(RedPageFlow::class.java, clearFlows)
        flow?.initConfiguration(urlWrap, config)
        flow?.start()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetUrl, flags)
        // offerAuth is stored as 1 or 0, and CREATOR maps only 1 back to true.
        dest.writeInt(if (offerAuth) 1 else 0)
        dest.writeParcelable(config, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RedUrlTarget> = KParcelable.creator { source ->
            val targetUrl = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
            // -1 marks a missing value
            val offerAuthValue = source.readInt()
            // A value of -1 stops reading with an IllegalStateException.
            check(offerAuthValue != -1) { "Expected Int, not null" }
            val config = source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
            RedUrlTarget(targetUrl, offerAuthValue == 1, config)
        }
    }
}

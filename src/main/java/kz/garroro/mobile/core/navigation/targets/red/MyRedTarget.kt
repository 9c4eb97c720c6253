/*
 * Navigation target for the red section that opens RedPageFlow pages and puts a login step first
 * when the user is not authorized but a ticket is stored. In that case EntranceActivity is started
 * for a result, and a RedAuthResultCallback holding the caller, url, clearFlows, landing url,
 * configuration and first-launch flag continues afterwards. Otherwise onLaunch opens flows
 * directly, and a "/myred" url opens alone with cleared flows. The target is parceled as url then
 * config, and the creator requires config.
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
import kz.garroro.mobile.utils.UrlWrap

class MyRedTarget(
        private val targetUrl: UrlWrap? = null,
        private val config: WebConfiguration
): Target(R.id.navigation_item_red, R.string.garroro_red_menu) {

    override val name: String get() = RedModule.name

    /**
     * When createFlow returns null, no configuration or start takes place.
     */
    private fun start(activity: SingleActivity, clearFlows: Boolean, urlWrap: UrlWrap? = null) {
        activity.flowController.createFlow(RedPageFlow::class.java, clearFlows)?.apply {
            initConfiguration(urlWrap, config)
            start()
        }
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        val activity = caller.asActivity()?:return
        // Only the unauthorized-with-ticket case goes to login; an authorized user, or an
        // unauthorized user with no stored ticket, goes straight to the page flows.
        val loggedOnlyByTicket = !userUnit.userController.authorized && SecretStore.loadTicket() != null
        // The analytics data names this module as the origin, and it carries parsed url parameters
        // and events only when targetUrl has parameters, otherwise nulls.
        if(loggedOnlyByTicket) {
            // Log in first; the callback continues to the target afterwards
            EntranceActivity.startForResult(
                context = activity,
                callback = RedAuthResultCallback(caller, targetUrl, clearFlows, config.landingUrl, config, isFirstLaunch),
                analyticsData = AnalyticsData(
                    startedFrom = name,
                    analyticsParams = targetUrl?.parameters?.getUrlParameters(name),
                    analyticsEvents = targetUrl?.parameters?.getUrlEvents()
                )
            )
        } else {
            // The match ignores case, and unlike the other starts this one always clears flows,
            // whatever clearFlows the caller passed.
            if(targetUrl?.uri?.path?.endsWith("/myred", true) == true) {
                caller.asSingleActivity()?.let {
                    start(it, true, targetUrl)
                }
                return
            }
            // On first launch a url-less page is opened with cleared flows, and then the requested
            // page is started below with the caller's clearFlows.
            if(isFirstLaunch){
                caller.asSingleActivity()?.let {
                    start(it, true)
                }
            }
            caller.asSingleActivity()?.let {
                start(it, clearFlows, targetUrl)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The order must match createFromParcel: url first, then the required config.
        writeParcelable(targetUrl, flags)
        writeParcelable(config, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyRedTarget> = object : Parcelable.Creator<MyRedTarget> {
            override fun createFromParcel(source: Parcel): MyRedTarget {
                return MyRedTarget(
                    source.readParcelable(UrlWrap::class.java.classLoader),
                    source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                        ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MyRedTarget>(size)
        }
    }
}

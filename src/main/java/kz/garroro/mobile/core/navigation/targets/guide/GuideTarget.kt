/*
 * Launches the guide page flow from a navigation item, carrying an optional link and a web
 * configuration. onLaunch decides how many flows to create and whether they clear the task. Each
 * creation goes through start, which asks the activity's flow controller for a GuidePageFlow,
 * configures it and starts it. writeToParcel and CREATOR must agree on order: the link first, then
 * the configuration.
 */
package kz.garroro.mobile.core.navigation.targets.guide

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.guide.GuideModule
import kz.garroro.mobile.modules.guide.GuidePageFlow
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class GuideTarget(val url: UrlWrap?, private val config: WebConfiguration) : Target(
    R.id.navigation_item_guide,
    R.string.garroro_guide_menu
) {

    override val name: String get() = GuideModule.name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(config, flags)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // The suffix check ignores case, so /x/Guide matches but /guide/step does not. A null link
        // or path fails the comparison with true. Here the caller's clearFlows decides task
        // clearing.
        if (url?.uri?.path?.endsWith("/guide", true) == true) {
            caller.asSingleActivity()?.also { start(it, clearFlows, url) }

            return
        }

        // On first launch, a task-clearing flow without a link is created first, followed by the
        // linked one below.
        if (isFirstLaunch) caller.asSingleActivity()?.also { start(it, true) }

        caller.asSingleActivity()?.also { start(it, clearFlows, url) }
    }

    private fun start(
        actor: SingleActivity,
        clearTask: Boolean,
        url: UrlWrap? = null
    ) {
        // A null result from createFlow makes the safe calls skip both steps. Configuration must
        // precede start.
        val flow = actor.flowController.createFlow(GuidePageFlow::class.java, clearTask)

        flow?.initConfiguration(url, config)
        flow?.start()
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { parcel ->
            GuideTarget(
                parcel.readParcelable<UrlWrap?>(
                    UrlWrap::class.java.classLoader
                ),
                (parcel.readParcelable<Parcelable?>(
                    WebConfiguration::class.java.classLoader
                ) ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null"))
                    as WebConfiguration
            )
        }
    }
}

/*
 * Launches the bonus page flow from a navigation item, carrying an optional link and a web
 * configuration. onLaunch decides how many flows to create and whether they clear the task. Each
 * creation goes through start, which asks the activity's flow controller for a BonusPageFlow,
 * configures it and starts it. writeToParcel and CREATOR must stay in step: both handle the link
 * first and the configuration second.
 */
package kz.garroro.mobile.core.navigation.targets.bonus

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.bonus.BonusModule
import kz.garroro.mobile.modules.bonus.BonusPageFlow
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class BonusTarget(val url: UrlWrap?, private val config: WebConfiguration) : Target(
    R.id.navigation_item_bonus,
    R.string.garroro_bonus_menu
) {

    override val name: String get() = BonusModule.name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(config, flags)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // The suffix check ignores case, so a path of /x/BONUS matches but /bonus/list does not. A
        // null link or path fails the comparison with true. A match always clears the task,
        // whatever clearFlows says.
        if (url?.uri?.path?.endsWith("/bonus", true) == true) {
            caller.asSingleActivity()?.also { start(it, true, url) }

            return
        }

        // On first launch, a task-clearing flow with no link is created before the one below, so
        // two flows are started.
        if (isFirstLaunch) caller.asSingleActivity()?.also { start(it, true) }

        caller.asSingleActivity()?.also { start(it, clearFlows, url) }
    }

    private fun start(
        actor: SingleActivity,
        clearTask: Boolean,
        url: UrlWrap? = null
    ) {
        // When createFlow yields null, the safe calls below skip both steps. Configuration is
        // applied before start.
        val flow = actor.flowController.createFlow(BonusPageFlow::class.java, clearTask)

        flow?.initConfiguration(url, config)
        flow?.start()
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { parcel ->
            BonusTarget(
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

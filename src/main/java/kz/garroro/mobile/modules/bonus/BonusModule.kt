package kz.garroro.mobile.modules.bonus

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BonusRoute

internal object BonusModule : Module {

    override val name = "bonus"

    /**
     * Opens the bonus route with no URL, clearing the other flows.
     */
    override fun start(caller: Actor) {
        val target = BonusRoute().createTarget(null)
        target.launch(caller, clearFlows = true)
    }
}

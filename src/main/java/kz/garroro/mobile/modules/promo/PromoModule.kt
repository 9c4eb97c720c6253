package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.PromoRoute

object PromoModule : Module {

    override val name = "promo"

    override fun start(caller: Actor) {
        // The promo route is launched clearing the other flows, as the other modules do.
        PromoRoute().createTarget(null).launch(caller, clearFlows = true)
    }
}

package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.PromoRoute

object PromoModule : Module {

    override val name = "promo"

    override fun start(caller: Actor) {
        // The promo route is always launched with authentication, whatever the flow's own auth
        // option says.
        PromoRoute().createTarget(null).launch(caller, withAuth = true)
    }
}

package kz.garroro.mobile.modules.shop

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BonusRoute

object ShopModule : Module {
    override val name: String = "shop"

    /**
     * Starts the shop section through the bonus route with a null target argument.
     */
    override fun start(caller: Actor) {
        BonusRoute().createTarget(null).launch(caller, true)
    }
}

package kz.garroro.mobile.modules.shop

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.ShopRoute

object ShopModule : Module {
    override val name: String = "shop"

    /**
     * Starts the shop section through the shop route with a null target argument.
     */
    override fun start(caller: Actor) {
        ShopRoute().createTarget(null).launch(caller, true)
    }
}

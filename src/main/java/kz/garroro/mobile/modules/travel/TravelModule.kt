/*
 * Exposes the module named "travel"; starting it creates a TravelRoute target with a null argument
 * and launches it for the caller.
 */
package kz.garroro.mobile.modules.travel

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.TravelRoute

object TravelModule : Module {

    override val name = "travel"

    override fun start(caller: Actor) {
        TravelRoute()
            .createTarget(null)
            .launch(caller, true)
    }
}

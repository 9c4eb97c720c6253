/*
 * Module named "maps"; start builds a MapsRoute target with a null argument and launches it from
 * the caller.
 */
package kz.garroro.mobile.modules.maps

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.MapsRoute

object MapsModule : Module {
    override val name: String = "maps"

    override fun start(caller: Actor) {
        MapsRoute().createTarget(null).launch(caller, true)
    }
}

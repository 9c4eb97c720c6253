/*
 * Entry point for the module named "publicservices". start launches the PublicServicesRoute
 * target, created with a null argument, from the given caller.
 */
package kz.garroro.mobile.modules.publicservices

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.PublicServicesRoute

object PublicServicesModule : Module {

    override val name: String
        get() = "publicservices"

    override fun start(caller: Actor) {
        PublicServicesRoute().createTarget(null).launch(caller)
    }
}

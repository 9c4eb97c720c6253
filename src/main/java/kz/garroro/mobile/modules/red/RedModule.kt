/*
 * A module named "red" whose start launches the red route for a null URL.
 */
package kz.garroro.mobile.modules.red

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.RedRoute

object RedModule : Module {
    override val name: String = "red"

    override fun start(caller: Actor) {
        RedRoute.forUrl(null).launch(caller, true)
    }
}

/*
 * Registers the module under the name "transfers". Starting it launches the transfers target,
 * built with null for both of its url arguments.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget

object TransfersModule : Module {
    override val name: String = "transfers"

    override fun start(caller: Actor) {
        TransfersTarget.forUrl(null, null).launch(caller, true)
    }
}

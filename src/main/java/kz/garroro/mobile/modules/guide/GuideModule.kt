/*
 * Module named "guide"; start builds a GuideRoute target with a null argument and launches it from
 * the caller.
 */
package kz.garroro.mobile.modules.guide

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.GuideRoute

object GuideModule : Module {
    override val name: String = "guide"

    override fun start(caller: Actor) {
        GuideRoute().createTarget(null).launch(caller, true)
    }
}

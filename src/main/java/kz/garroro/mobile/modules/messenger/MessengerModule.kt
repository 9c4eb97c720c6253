/*
 * Module named "messenger"; start opens the messenger target with no group, and the overload opens
 * it for a given GroupInfo.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.targets.messenger.MessengerTarget
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

object MessengerModule : Module {

    override val name: String = "messenger"

    override fun start(caller: Actor) {
        MessengerTarget().launch(caller, true)
    }

    /**
     * This overload is not an override, so callers must hold MessengerModule itself, not a Module
     * reference, to reach it.
     */
    fun start(caller: Actor, groupInfo: GroupInfo) {
        MessengerTarget(groupInfo).launch(caller, true)
    }
}

/*
 * Builds a new MainNetworkComponent on each call, handing it the network actor, user controller
 * and meta unit unchanged.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.user.UserController

internal class MainNetworkBuilder {

    fun build(
        networkActor: Actor,
        userController: UserController,
        metaUnit: MetaInterface
    ) = MainNetworkComponent(
        networkActor,
        userController,
        metaUnit
    )

}

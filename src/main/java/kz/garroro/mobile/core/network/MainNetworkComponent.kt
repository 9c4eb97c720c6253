/*
 * Owns one MainNetworkManager built from the actor, user controller and meta unit. It exposes that
 * manager as the MainServerConnection and forwards app clear, pause and resume events to it.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.user.UserController

internal class MainNetworkComponent(
    networkActor: Actor,
    userController: UserController,
    metaUnit: MetaInterface
) : MainNetworkInterface {

    /**
     * The lifecycle forwarders below call this concrete reference.
     */
    private val networkManagerImpl = MainNetworkManager(networkActor, userController, metaUnit)
    override val networkManager: MainServerConnection = networkManagerImpl

    fun onAppClear(): DeferredResult<Unit> {
        return networkManagerImpl.onClear()
    }

    fun onAppPause() {
        networkManagerImpl.onAppPause()
    }

    fun onAppResume() {
        networkManagerImpl.onAppResume()
    }

}

/*
 * Wires the PCM unit together: one config controller is created on the given actor and shared by a
 * network manager running on the network actor and by a PcmManager. The manager also gets a fixed
 * list of five modules from the navigation, QR, payment and transfer features, plus the user
 * controller and main server connection. All three pieces are returned in one PcmUnitComponent,
 * the type that __PcmUnitImpl.init takes.
 */
package kz.garroro.mobile.core.pcm

import android.content.Context

import kz.garroro.mobile.common.navigation.pcm.PcmNavModuleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.network.PcmNetworkManager
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.payments.pcm.PcmPaymentModuleManager
import kz.garroro.mobile.modules.qr.pcm.PcmQrScanPageManager
import kz.garroro.mobile.modules.qr.pcm.PcmQrThankYouPageManager
import kz.garroro.mobile.modules.transfers.pcm.PcmTransferModuleManager

internal class PcmUnitBuilder {

    fun build(
        networkActor: Actor,
        actor: Actor,
        context: Context,
        userController: UserController,
        mainServer: MainServerConnection,
        metaUnit: MetaInterface
    ): PcmUnitComponent {
        val pcmConfigController = PcmConfigController(actor)

        // The same network manager instance serves as the manager's pcmServer and the component's,
        // so both work through one connection.
        val networkManager = PcmNetworkManager(
            actor = networkActor,
            configController = pcmConfigController,
            metaUnit = metaUnit
        )

        val manager = PcmManager(
            modules = listOf(
                PcmNavModuleManager.pcmModule,
                PcmQrScanPageManager.pcmModule,
                PcmQrThankYouPageManager.pcmModule,
                PcmPaymentModuleManager.pcmModule,
                PcmTransferModuleManager.pcmModule,
            ),
            configController = pcmConfigController,
            userController = userController,
            mainServer = mainServer,
            pcmServer = networkManager,
            actor = actor,
            context = context
        )

        return PcmUnitComponent(
            pcmConfigController = pcmConfigController,
            pcmServer = networkManager,
            pcmManager = manager,
        )
    }
}

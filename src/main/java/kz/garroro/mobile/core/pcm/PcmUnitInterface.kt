/*
 * Read-only view of the unit's config controller, server connection and manager, as returned by
 * the pcmUnit accessor.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.network.PcmServerConnection

internal interface PcmUnitInterface {
    val pcmConfigController: PcmConfigController
    val pcmServer: PcmServerConnection
    val pcmManager: PcmManager
}

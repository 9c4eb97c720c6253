@file:JvmName("PcmServerKt")

package kz.garroro.mobile.core.pcm.network

import kz.garroro.mobile.core.pcm.pcmUnit

/**
 * Read once at initialisation; null when there is no pcmUnit.
 */
internal val PcmServer: PcmServerConnection? = pcmUnit?.pcmServer

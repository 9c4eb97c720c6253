@file:JvmName("PcmServerKt")

package kz.garroro.mobile.core.pcm.network

import kz.garroro.mobile.core.pcm.pcmUnit

/**
 * Read on each access, so it follows a rebuilt pcmUnit; null when there is no pcmUnit.
 */
internal val PcmServer: PcmServerConnection? get() = pcmUnit?.pcmServer

/*
 * Decides cache expiry from a persisted update time plus a TTL read from the current config.
 */
package kz.garroro.mobile.core.pcm

import java.util.concurrent.TimeUnit

import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.pcm.config.model.PcmCommonConfig

internal class PcmCacheTimerImpl: PcmCacheTimer {
    private val cacheTtlSecs: Long
        get() {
            val pcmConfig = pcmUnit?.pcmConfigController?.pcmConfig
            return PcmCommonConfig(pcmConfig).cacheTtlSecs
        }

    fun clear() {
        AppPreferences.pcmModuleUpdateTime = 0L
    }

    override fun isExpired(): Boolean {
        val ttl = cacheTtlSecs
        // A negative TTL means the cache never expires.
        if (ttl < 0) return false
        val updateTime = AppPreferences.pcmModuleUpdateTime
        // Example: a TTL of 60 and an update time of 1000 ms expire once the clock passes 61000
        // ms; after clear the base is 0.
        return System.currentTimeMillis() > updateTime + TimeUnit.SECONDS.toMillis(ttl)
    }

    override fun setUpdatedMillis(updatedMillis: Long) {
        AppPreferences.pcmModuleUpdateTime = updatedMillis
    }
}

/*
 * Reads the "common" section of a config object, with a cache TTL of 14400 seconds and a sync
 * delay of 30 seconds as defaults.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.utils.json.JSObject

class PcmCommonConfig private constructor(
    val cacheTtlSecs: Long = DEFAULT_CACHE_TTL_SECS,
    val syncDelaySecs: Long = DEFAULT_SYNC_DELAY_SECS,
) {
    companion object {
        const val DEFAULT_CACHE_TTL_SECS = 14400L
        private const val DEFAULT_SYNC_DELAY_SECS = 30L

        private const val NAME = "common"
        private val READER: JSObject.() -> PcmCommonConfig = {
            PcmCommonConfig(
                cacheTtlSecs = getLongOpt("cacheTtlSecs") ?: DEFAULT_CACHE_TTL_SECS,
                syncDelaySecs = getLongOpt("syncDelaySecs") ?: DEFAULT_SYNC_DELAY_SECS,
            )
        }
        /**
         * A null object or a missing section gives all defaults, and each missing field falls back
         * on its own: a section with only cacheTtlSecs keeps the 30 second delay.
         */
        operator fun invoke(jsObject: JSObject?): PcmCommonConfig {
            return jsObject?.getJSObjectOpt(NAME)?.READER() ?: PcmCommonConfig()
        }
    }
}

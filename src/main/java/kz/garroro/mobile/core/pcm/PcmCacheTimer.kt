/*
 * Contract for checking whether cached data is stale and for recording its update time.
 */
package kz.garroro.mobile.core.pcm

interface PcmCacheTimer {
    fun isExpired(): Boolean
    fun setUpdatedMillis(updatedMillis: Long)
}

/*
 * Single-method contract for triggering a refresh.
 */
package kz.garroro.mobile.core.pcm

interface PcmRefreshManager {
    fun refresh()
}

/*
 * Pairs an observer with the flag that chooses immediate or scheduled delivery.
 */
package kz.garroro.mobile.core.async.model

data class ObserverWrap<ObserverType> (
    val observer: ObserverType,
    val immediate: Boolean
)

package kz.garroro.mobile.core.network

/**
 * The result of the last reachability check, or of a forced state change.
 */
enum class NetworkAvailability {
    /** сеть работает */
    AVAILABLE,

    /** сеть не работает */
    UNAVAILABLE
}

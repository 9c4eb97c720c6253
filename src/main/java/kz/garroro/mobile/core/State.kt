package kz.garroro.mobile.core

/**
 * Lifecycle stages, ordered from INITIALIZED to DESTROYED.
 */
internal enum class State {
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}

package kz.garroro.mobile.core

/**
 * Lifecycle stages, ordered from INITIALIZED to DESTROYED. Private to this file.
 */
private enum class State {
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}

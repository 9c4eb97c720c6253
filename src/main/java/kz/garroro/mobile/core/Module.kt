package kz.garroro.mobile.core

/**
 * A section of the app: its name tags analytics, updates and locale changes; start opens its screen.
 */
interface Module {
    val name: String
    fun start(caller: Actor)
}

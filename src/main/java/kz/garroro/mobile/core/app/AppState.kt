/*
 * Closed set of app lifecycle states, one singleton per state.
 */
package kz.garroro.mobile.core.app

internal sealed class AppState {
    object Started : AppState()
    object Created : AppState()
    object Resumed : AppState()
    object Paused : AppState()
}

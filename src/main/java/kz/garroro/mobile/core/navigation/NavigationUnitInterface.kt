/*
 * Gives callers a NavigationManager for turning ids and URLs into targets.
 */
package kz.garroro.mobile.core.navigation

interface NavigationUnitInterface {
    val manager: NavigationManager
}

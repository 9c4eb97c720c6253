/*
 * Receives the callback that NavigationMenuLayout sets on attach and clears with null on detach.
 */
package kz.garroro.mobile.common.navigation.widgets

interface SideMenuDelegate {
    fun setSideOpenedCallback(callback: (() -> Unit)?)
}

/*
 * Exposes a menu entry's displayed title as plain text.
 */
package kz.garroro.mobile.common.navigation.widgets

interface NavigationMenuItem {

    val navigationTitle: String
}

/*
 * Holds a button's optional background and foreground colors as strings.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartButtonInfoButtonStyle(
    val bgColor: String?,
    val fgColor: String?
)

/*
 * Holds a date part's optional foreground color and top and bottom values.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartDateStyle(
    val fgColor: String?,
    val top: Int?,
    val bottom: Int?
)

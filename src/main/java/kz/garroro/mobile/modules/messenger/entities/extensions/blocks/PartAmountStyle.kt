/*
 * An optional foreground colour, plus nullable top and bottom integers.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartAmountStyle(
    val fgColor: String?,
    val top: Int?,
    val bottom: Int?,
)

/*
 * Holds an icon URL, position strings, and a numeric width and height.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class IconData(
    val url: String,
    val hPos: String,
    val vPos: String,
    val width: Double,
    val height: Double
)

/*
 * Combines a view type, an optional icon, a style and parts into one block.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class Block(
    val view: BlockViewType,
    val icon: String?,
    val style: BlockStyle,
    val parts: List<PartData>
)

/*
 * Immutable model of one block: its view type, optional icon, style and ordered list of parts.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType

data class BlockObj(
    val view: BlockViewType,
    val icon: String?,
    val style: BlockStyle,
    val parts: List<Part>
)

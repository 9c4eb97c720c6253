/*
 * Exposes a BlockData's description, type, label and elements read-only, and wraps each nested
 * dynamic block in its own controller.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.Element

class BlockController(
    private val data: BlockData
) {
    val blockDescription: LocalizedString? get() = data.blockDescription

    val blockType: BlockType? get() = data.blockType

    /**
     * Builds fresh controllers on every read; nothing is cached between calls.
     */
    val dynamicBlocks: List<BlockController> get() = data.dynamicBlocks.map { BlockController(it) }

    val elements: List<Element> get() = data.elements

    val label: LocalizedString? get() = data.label
}

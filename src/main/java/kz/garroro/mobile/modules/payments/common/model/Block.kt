/*
 * Describes one block of payment content as a JSON tree. toJSObject writes each field under its
 * own key, and READER rebuilds a Block from those same keys. READER calls itself for
 * dynamicBlocks, so nested blocks are written and read back to any depth.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Block(
    val blockType: BlockType?,
    val elements: List<Element> = emptyList(),
    val dynamicBlocks: List<Block> = emptyList(),
    val label: LocalizedString? = null,
    val blockDescription: LocalizedString? = null,
) : JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        // When blockType is null, a null string is passed. On reading, a string that matches no
        // BlockType also becomes null.
        putString("blockType", blockType?.serverValue)
        putObjectArray("elements", elements)
        putObjectArray("dynamicBlocks", dynamicBlocks)
        putObject("label", label)
        putObject("blockDescription", blockDescription)
    }

    companion object {
        /**
         * Absent element and dynamic-block arrays become empty lists, so a parsed Block never
         * holds null lists.
         */
        val READER: (JSObject) -> Block = {
            Block(
                blockType = BlockType.fromStringValue(it.getStringOpt("blockType")),
                elements = it.getObjectArrayOpt("elements", Element.READER) ?: emptyList(),
                dynamicBlocks = it.getObjectArrayOpt("dynamicBlocks", Block.READER) ?: emptyList(),
                label = it.getObjectOpt("label", LocalizedString.READER),
                blockDescription = it.getObjectOpt("blockDescription", LocalizedString.READER)
            )
        }
    }
}

/*
 * Parsed list of blocks; READER builds it from a JSON object.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters.model

import kz.garroro.mobile.modules.messenger.views.widgets.converters.JsConverter
import kz.garroro.mobile.utils.json.JSObject

data class BlocksExtObj(
    val blocks: List<BlockObj>
) {
    companion object {
        /**
         * Each element of the "blocks" array goes through BLOCK_READER.
         */
        val READER: (JSObject) -> BlocksExtObj = {
            BlocksExtObj(
                it.getObjectArray("blocks", JsConverter.Blocks.BLOCK_READER)
            )
        }
    }
}

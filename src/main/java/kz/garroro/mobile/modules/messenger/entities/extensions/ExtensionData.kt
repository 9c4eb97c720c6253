/*
 * A closed set of extension payload shapes: a list of parts, a list of blocks, or Unknown.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.Part

sealed class ExtensionData {
    data class Multipart(val parts: List<Part>) : ExtensionData()
    data class Blocks(val blocks: List<Block>) : ExtensionData()
    /**
     * A singleton that carries no payload, so every Unknown value is the same instance.
     */
    object Unknown : ExtensionData()
}

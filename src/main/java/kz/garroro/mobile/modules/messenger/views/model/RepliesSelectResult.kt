/*
 * The outcome of choosing a reply: either cancelled, or the chosen reply part paired with a
 * MessageInfo.
 */
package kz.garroro.mobile.modules.messenger.views.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData

sealed class RepliesSelectResult {
    object Canceled : RepliesSelectResult()

    data class Selected(
        val reply: PartData.PartReply,
        val message: MessageInfo,
    ) : RepliesSelectResult()
}

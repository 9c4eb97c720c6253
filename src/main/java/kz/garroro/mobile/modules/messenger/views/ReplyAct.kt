/*
 * Callback that receives a message together with the reply chosen to transfer for it.
 */
package kz.garroro.mobile.modules.messenger.views

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply
import kz.garroro.mobile.modules.messenger.views.model.MessageInfo

interface ReplyAct {
    fun onTransferReply(message: MessageInfo, reply: PartReply)
}

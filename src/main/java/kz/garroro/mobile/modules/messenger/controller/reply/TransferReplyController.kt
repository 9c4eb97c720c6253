/*
 * Keeps user replies to transfers until the API accepts them. Replies are saved in a local store
 * and sent together as one batch through MessengerTransferReplyBatchAction. All store work runs
 * inside actor.async blocks, and batch results are handled back on the same actor. A successful
 * batch deletes every stored reply, while a failed one leaves them stored for a later syncReplies
 * call.
 */
package kz.garroro.mobile.modules.messenger.controller.reply

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.modules.messenger.controller.reply.actions.MessengerTransferReplyBatchAction
import kz.garroro.mobile.modules.messenger.controller.reply.model.TransferReplyData
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb
import kz.garroro.mobile.modules.messenger.repos.db.stores.TransferReplyStore

@Suppress("MemberVisibilityCanBePrivate")
class TransferReplyController(internal val actor: Actor, internal val store: TransferReplyStore) {

    /**
     * Add reply to DB.
     */
    private fun addReply(reply: TransferReplyData) {
        // The save is started and not awaited, so callers get no signal when it finishes.
        actor.async { store.saveTransferReplyAsync(reply.toTransferReply()) }
    }

    /**
     * Delete all saved replies.
     */
    private fun deleteAllReplies(): DeferredResult<Unit> {
        Log(this).info("clear started")
        // The returned deferred resolves only after the delete has run, so callers of clear can
        // wait for it.
        val dr = DeferrableResult<Unit>()
        actor.async {
            store.deleteTransferReplyAsync()
            dr.resolve(Unit)
            Log(this).info("cleared")
        }
        return dr.deferred
    }

    /**
     * Clear all data.
     */
    fun clear() = deleteAllReplies()

    /**
     * Send user reply for transfer.
     */
    fun sendReply(reply: TransferReplyData) {
        // When offline, no API call is made and the reply is only queued in the store.
        if (NetworkAvailabilityManager.isNetworkEnabled()) {
            actor.async {
                val dbList = store.loadAllRepliesAsync()
                val list = mutableListOf<TransferReplyData>()

                list.addAll(dbList.toTransferReplyData())

                // The equality check keeps a reply that is already stored from appearing twice in
                // the same batch.
                if (!list.contains(reply)) {
                    list.add(reply)
                }

                // On failure only the new reply is saved, because the earlier ones are still in
                // the store.
                MessengerTransferReplyBatchAction.call(list).onComplete(actor) { response ->
                    when (response) {
                        is AsyncResult.Success -> deleteAllReplies()
                        is AsyncResult.Failure -> addReply(reply)
                    }
                }
            }
        } else {
            addReply(reply)
        }
    }

    /**
     * Load saved replies and send it into API.
     */
    fun syncReplies() {
        actor.async {
            val list = store.loadAllRepliesAsync()
            // An empty store makes no API call.
            if (list.isNotEmpty()) {
                MessengerTransferReplyBatchAction.call(list.toTransferReplyData()).onComplete(
                    actor) { response ->
                    when (response) {
                        is AsyncResult.Success -> {
                            deleteAllReplies()
                        }
                        is AsyncResult.Failure -> {
                            // don't delete
                        }
                    }
                }
            }
        }
    }

    private fun TransferReplyData.toTransferReply() = TransferReplyDb(messageId)

    /**
     * Only messageId is carried between the stored and API forms.
     */
    internal fun List<TransferReplyDb>.toTransferReplyData() = map { TransferReplyData(it.messageId) }
}

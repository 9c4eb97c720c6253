/*
 * Keeps the list of transfer replies fetched from the server, along with the hash that lets the
 * server answer "not-modified" so the previous list can be reused. refresh calls loadReplies,
 * which sets the list to Loading, sends the current hash through MessengerTransferRepliesAction
 * and, once the call completes on App.actor, stores Loaded or Failed data and resolves or rejects
 * the returned deferred. The singleton shares hash and repliesMutable across callers. clear drops
 * only the hash, so the next refresh asks for a full list while the shown items stay as they are.
 */
package kz.garroro.mobile.modules.messenger.controller.reply

import com.bumptech.glide.Glide
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.controller.reply.actions.MessengerTransferRepliesAction
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.view.widgets.processIconUrl

object TransferReplyTypesController {
    var hash: String? = null
    private val repliesMutable = ListDataMutable<PartData.PartReply>()
    val replies : ListDataObservable<PartData.PartReply>
        get() = repliesMutable.observable

    private fun loadReplies(): DeferredResult<Unit> {
        val deferredResult = DeferrableResult<Unit>()
        val log = Log(this)
        // The items are captured before the switch to Loading so that the not-modified branch can
        // restore exactly what was shown.
        val previousReplies = repliesMutable.data.items
        // Loading carries the current items, so observers can keep showing them while the request
        // runs.
        repliesMutable.data = ListData.Loading(repliesMutable.data.items)
        MessengerTransferRepliesAction.call(hash).onComplete(App.actor) { result ->
            if (result is AsyncResult.Success) {
                log.info(result.toString())
                // The server reports that the list for the sent hash is unchanged
                if ("not-modified" == result.data.status) {
                    repliesMutable.data = ListData.Loaded(previousReplies)
                    deferredResult.resolve(Unit)
                } else {
                    // The new hash is stored before the list is rebuilt, so the next request sends
                    // it and can get "not-modified".
                    hash = result.data.hash
                    result.data.replies?.let {
                        repliesMutable.data = ListData.Loaded(it.map {
                            PartData.PartReply(
                                it.icon?.let {
                                    IconDataReply(
                                        it.url,
                                        it.position
                                    )
                                },
                                it.text,
                                null,
                            )
                        })
                        // Icons are warmed in Glide's cache right after the list is published, so
                        // rows can show them without waiting.
                        preloadImages(it)
                    }
                    deferredResult.resolve(Unit)
                }
            } else if (result is AsyncResult.Failure) {
                log.info(result.error.toString())
                // Clearing the hash makes the next refresh request a full list instead of relying
                // on a stale one.
                hash = null
                // A failure empties the list and keeps the error in the Failed state for
                // observers.
                repliesMutable.data = ListData.Failed(emptyList(), result.error)
                deferredResult.reject(result.error)
            }
        }
        return deferredResult.deferred
    }

    /**
     * Items without an icon are skipped. Each URL is passed through processIconUrl before Glide
     * loads it, using the application context.
     */
    fun preloadImages(nodes: List<MessengerTransferRepliesAction.Reply>) {
        for (item in nodes) {
            item.icon?.let {
                val url = it.url.processIconUrl()
                Glide.with(App.context)
                    .load(url)
                    .preload()
            }
        }
    }

    /**
     * Only the hash is reset and the list is left alone. The result is already resolved, so
     * callers can chain on it immediately.
     */
    fun clear(): DeferredResult<Unit> {
        hash = null
        return DeferredResult.resolved(Unit)
    }

    fun refresh(): DeferredResult<Unit> {
        return loadReplies()
    }
}

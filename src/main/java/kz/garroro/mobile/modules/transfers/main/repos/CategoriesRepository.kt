/*
 * Keeps the transfer categories list as observable list state and reloads it from the server
 * through CategoriesAction when it is empty, failed or older than one minute. refresh checks that
 * staleness and marks the list Loading with its current items before loading, forceRefresh loads
 * without the check, and clear empties the list. Each result is applied on the actor and becomes
 * Loaded, or Failed with the old items kept.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import java.util.concurrent.TimeUnit
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.modules.transfers.main.repos.actions.CategoriesAction

internal class CategoriesRepository(private val actor: Actor) {

    private val categoriesMutable = ListDataMutable<Category>()
    val categories: ListDataObservable<Category> = categoriesMutable.observable

    /**
     * One minute, which is 60 000 ms, from the start of the last request.
     */
    private val ttl = TimeUnit.MINUTES.toMillis(1)
    /**
     * Starts at -1 so isExpired is true before the first load.
     */
    private var loadServerDelayMillis = -1L

    /**
     * A Loading list with items is never reloaded, and an empty list always is. Example: Loaded 30
     * s after a request means no update, but 61 s after means an update.
     */
    private val isCategoryNeedsUpdating: Boolean
        get() = categoriesMutable.data.items.isEmpty() ||
                categoriesMutable.data is ListData.Failed ||
                categoriesMutable.data is ListData.Loaded && isExpired

    private val isExpired: Boolean
        get() = loadServerDelayMillis <= System.currentTimeMillis()

    fun clear(): DeferredResult<Unit> {
        categoriesMutable.data = ListData.Loaded(emptyList())
        return DeferredResult.resolved(Unit)
    }

    fun forceRefresh() {
        loadFromServer()
    }

    fun refresh() {
        if (isCategoryNeedsUpdating) {
            categoriesMutable.data = ListData.Loading(categoriesMutable.data.items)
            loadFromServer()
        }
    }

    private fun loadFromServer() {
        // The expiry is stamped when the request is sent, not when it completes, so a slow
        // response shortens the fresh period.
        loadServerDelayMillis = ttl + System.currentTimeMillis()

        CategoriesAction.call()
            .onComplete(actor) { result ->
                categoriesMutable.data = when (result) {
                    is AsyncResult.Success -> ListData.Loaded(result.data.categories)
                    is AsyncResult.Failure -> ListData.Failed(
                        categoriesMutable.data.items,
                        result.error
                    )
                }
            }
    }
}

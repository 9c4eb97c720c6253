/*
 * Keeps currency rates as observable list data and loads them through CurrencyRatesAction, with
 * each completion run on the given actor. refresh loads only when the list is empty. forceRefresh
 * starts a request, or joins the one in flight. clear cancels the pending request and resets the
 * list to an empty loading state.
 */
package kz.garroro.mobile.modules.transfers.repos

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.repos.actions.CurrencyRatesAction

class ExchangeRatesRepository(private val actor: Actor) {

    private val log = Log(this)

    private val ratesMutable = ListDataMutable<CurrencyRate>()
    val rates: ListDataObservable<CurrencyRate> get() = ratesMutable.observable

    private var deferrable: DeferrableResult<Unit>? = null

    // Loads rates only when none are held yet
    fun refresh() {
        // Empty covers the initial state, a failed load and a clear, because each leaves no items,
        // so refresh retries after any of them.
        if (ratesMutable.data.items.isEmpty()) {
            forceRefresh()
        }
    }

    fun forceRefresh(): DeferredResult<Unit> {
        // Callers joining a pending request share its single outcome.
        deferrable?.let {
            return it.deferred
        }
        val df = DeferrableResult<Unit>()
        deferrable = df
        // The old rates stay visible while the new ones load.
        ratesMutable.data = ListData.Loading(ratesMutable.data.items)
        CurrencyRatesAction.call().onComplete(actor) {
            // A stale response from a cleared request is dropped here.
            if (deferrable !== df) return@onComplete
            when (it) {
                is AsyncResult.Success -> {
                    log.info("$it")
                    ratesMutable.data = ListData.Loaded(it.data.rates)
                    df.resolve(Unit)
                }
                is AsyncResult.Failure -> {
                    log.info("${it.error}")
                    // On failure the old rates are discarded and the list is left empty.
                    ratesMutable.data = ListData.Failed(emptyList(), it.error)
                    df.reject(it.error)
                }
            }
            deferrable = null
        }
        return df.deferred
    }

    fun clear(): DeferredResult<Unit> {
        Log(this).info("cleared")
        deferrable?.cancel()
        deferrable = null
        // The list is reset to Loading with no items rather than Loaded, so the next refresh loads
        // it again.
        ratesMutable.data = ListData.Loading(emptyList())
        return DeferredResult.resolved(Unit)
    }
}

/*
 * Holds the server bank accounts as observable list data and reloads them through
 * BankAccountsAction, with each completion run on the given actor. refresh puts the list into a
 * loading state that keeps the old items, then moves it to loaded or failed. At most one request
 * is tracked at a time through deferrable. clear cancels that request and empties the list, so a
 * late response is dropped.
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
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.repos.actions.BankAccountsAction

class BankAccountsController(
        private val actor: Actor
) : BankAccountsProvider {

    private val accountsMutable = ListDataMutable<ServerBankAccount>()
    override val accounts: ListDataObservable<ServerBankAccount> get() = accountsMutable.observable

    /**
     * Non-null only while a request is in flight; its identity ties each response to the request
     * that started it.
     */
    private var deferrable: DeferrableResult<Unit>? = null

    override fun refresh(): DeferredResult<Unit> {
        // A request already in flight is shared instead of starting a new one
        deferrable?.let { return it.deferred }
        val df = DeferrableResult<Unit>()
        deferrable = df
        accountsMutable.data = ListData.Loading(accounts.data.items)
        BankAccountsAction.call().onComplete(actor) {
            // A response whose request was cleared or replaced meanwhile is ignored, so it cannot
            // overwrite newer state.
            if (deferrable !== df) return@onComplete
            when (it) {
                is AsyncResult.Success -> {
                    accountsMutable.data = ListData.Loaded(it.data.accounts)
                    df.resolve(Unit)
                }
                is AsyncResult.Failure -> {
                    // On failure the previous items stay visible alongside the error.
                    accountsMutable.data = ListData.Failed(accounts.data.items, it.error)
                    df.reject(it.error)
                }
            }
            deferrable = null
        }
        return df.deferred
    }

    fun clear(): DeferredResult<Unit> {
        deferrable?.cancel()
        deferrable = null
        accountsMutable.data = ListData.Loaded(emptyList())
        Log(this).info("cleared")
        return DeferredResult.resolved(Unit)
    }
}

/*
 * Exposes an observable list of server bank accounts and a refresh call that returns a deferred
 * result.
 */
package kz.garroro.mobile.modules.transfers.repos

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount

interface BankAccountsProvider {

    fun refresh(): DeferredResult<Unit>

    val accounts: ListDataObservable<ServerBankAccount>
}

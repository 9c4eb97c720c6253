/*
 * Holds a bank account list as ListData, reloads it for a service through PayBankAccountsAction,
 * and pushes each state change to subscribed listeners. A refresh moves data through Loading and
 * then Loaded or Failed, and completion is handled via the given actor.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.ListDataListeners
import kz.garroro.mobile.modules.payments.common.action.PayBankAccountsAction

class BankAccountsController(
    private val actor: Actor,
    bankAccounts: List<BankAccount> = emptyList()
) {
    private val listeners = ListDataListeners<BankAccount>()

    var data: ListData<BankAccount> = ListData.Loaded(bankAccounts)
        /**
         * Each assignment, including those in refresh, fires every listener with the new state.
         */
        private set(value) {
            field = value
            listeners.fireDataChanged(value)
        }

    fun refresh(serviceId: String) {
        // A second call while a request is in flight returns without starting another.
        if (data is ListData.Loading) {
            return
        }

        // Keeps the current items during loading, so a failure still carries the old list.
        data = ListData.Loading(data.items)
        PayBankAccountsAction
            .call(serviceId)
            .onComplete(actor) { response: AsyncResult<PayBankAccountsAction.BankAccountsResponse> ->
                data = when (response) {
                    is AsyncResult.Success -> ListData.Loaded(response.data.bankAccounts)
                    is AsyncResult.Failure -> ListData.Failed(data.items, response.error)
                }
            }
    }

    fun subscribe(listener: ListDataListener<BankAccount>) {
        listeners.add(listener)
        // A new subscriber gets the current state at once rather than waiting for a change.
        listener.fireDataChanged(data)
    }

    fun unsubscribe(listener: ListDataListener<BankAccount>) {
        listeners.remove(listener)
    }
}

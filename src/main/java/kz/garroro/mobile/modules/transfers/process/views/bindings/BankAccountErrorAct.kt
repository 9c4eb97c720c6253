/*
 * Declares one callback, refreshBankAccounts, for a view binding to invoke.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

interface BankAccountErrorAct {

    fun refreshBankAccounts()
}

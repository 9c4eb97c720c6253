/*
 * Callbacks for choosing a bank account or reloading the account list.
 */
package kz.garroro.mobile.modules.payments.process.view

interface AccountSelectAct {
    fun onAccSelected(account: BankAccountObj)
    fun refreshBankAccounts()
}

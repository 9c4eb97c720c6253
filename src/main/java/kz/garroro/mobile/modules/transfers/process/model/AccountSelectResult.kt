/*
 * The result of choosing an account, either the chosen BankAccount or Canceled.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.modules.transfers.model.BankAccount

sealed class AccountSelectResult {
    data class Selected(val account: BankAccount) : AccountSelectResult()
    object Canceled : AccountSelectResult()
}

/*
 * Wraps a BankAccount for a list row, precomputing its available amount formatted in KZT, its
 * blocked flag, a placeholder drawable and three View visibility values chosen from the account
 * type.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.utils.formatAmount

class BankAccountObj(val bankAccount: BankAccount, val isEnoughFund: Boolean, val iconUrl: String) {
    val totalAmount: String = bankAccount.availableAmount.formatAmount(Currency.KZT)
    val isBlocked = bankAccount.isBlocked
    /**
     * NEW_CARD and NEW_CONTRACT get the product drawable; every other type, external cards
     * included, gets the wallet icon.
     */
    val placeholder: Int? = if (bankAccount.type == BankAccountType.NEW_CARD || bankAccount.type == BankAccountType.NEW_CONTRACT) {
        R.drawable.ic_elevate_product
    } else {
        R.drawable.garroro_wallet_icon
    }
    /**
     * The description shows only for the two NEW_* own-account types, the same pair that gets the
     * product placeholder.
     */
    val descVisibility: Int? = if (bankAccount.type in listOf(BankAccountType.NEW_CARD, BankAccountType.NEW_CONTRACT)) {
        View.VISIBLE
    } else {
        View.GONE
    }
    val cardEmitentVisibility: Int? = if (bankAccount.type == BankAccountType.EXTERNAL_CARD) {
        View.VISIBLE
    } else {
        View.GONE
    }
    /**
     * Balance is hidden for external cards and for all new-account types, so it shows only for the
     * remaining existing accounts.
     */
    val balanceVisibility: Int? = if (bankAccount.type in listOf(
            BankAccountType.EXTERNAL_CARD,
            BankAccountType.NEW_EXTERNAL_CARD,
            BankAccountType.NEW_CARD,
            BankAccountType.NEW_CONTRACT
        )
    ) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

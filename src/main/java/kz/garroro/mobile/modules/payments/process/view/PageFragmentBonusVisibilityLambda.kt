/*
 * Shows or hides paymentBonusLayout from the BillingController state at the moment invoke runs.
 * The bonus block is hidden when payment is bonus-only, or when the selected account is an
 * existing or new external card.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.process.controller.BillingController

/**
 * @see PageFragment.onCreateView
 */
internal class PageFragmentBonusVisibilityLambda(
        private val billing: BillingController,
        private val fragment: PageFragment,
        private val binding: PaymentsProcessPageFragmentBinding
) : () -> Unit {

    override fun invoke() {
        // With no selected account and isPayOnlyWithBonus false, the layout is VISIBLE. The same
        // holds for a non-card account type.
        binding.paymentBonusLayout.visibility = if (billing.isPayOnlyWithBonus ||
                (billing.selectedAccount != null && (billing.selectedAccount?.type == BankAccountType.EXTERNAL_CARD
                        || billing.selectedAccount?.type == BankAccountType.NEW_EXTERNAL_CARD))) View.GONE else View.VISIBLE
    }
}

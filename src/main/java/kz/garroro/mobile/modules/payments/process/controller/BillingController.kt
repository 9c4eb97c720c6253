/*
 * Splits the amount to pay between a bonus account and a selected source account, and notifies
 * subscribers when the split or related state changes. Setters write through to the shared
 * BillingData; the amount and bonus toggle setters then call distributeAmount, which recomputes
 * bonusAmount and selectedAmount and fires the general listeners. setData picks the bonus and
 * default accounts from a list, and getAccountInfo packages the current split for payment.
 * Separate listener lists serve general changes, account validity and the bonus toggle.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.utils.DecimalUtils

class BillingController(val data: BillingData) {

    private val accountListeners = mutableListOf<(isValid: Boolean) -> Unit>()
    private val bonusListeners = mutableListOf<() -> Unit>()
    private val listeners = mutableListOf<() -> Unit>()

    /** Сумма к оплате **/
    var amount: BigDecimal
        get() = data.amount
        set(newValue) {
            data.amount = newValue
            // Without this recompute the two shares would still reflect the old total.
            distributeAmount()
        }
    /** Количество разрешённых цифр в дробной части (копейки) **/
    val amountFraction: Int
        get() = data.amountFraction

    /** Получить комиссию **/
    val fee: BigDecimal
        get() = data.fee

    /** Источник списания **/
    var selectedAccount: BankAccount?
        get() = data.selectedAccount
        set(newValue) {
            data.selectedAccount = newValue
            // The split does not depend on the selected account, so this setter only notifies and
            // does not redistribute.
            fireValueChanged()
        }
    /** Получить настройку "Частичная оплата бонусами" **/
    var bonusEnabled: Boolean
        get() = data.bonusEnabled
        set(newValue) {
            data.bonusEnabled = newValue
            distributeAmount()
            // Bonus listeners run after distributeAmount, so they already see the new bonusAmount.
            fireBonusToggleValueChanged()
        }
    /** Получить банковский счёт Бонусный счёт **/
    var bonusAccount: BankAccount?
        get() = data.bonusAccount
        set(newValue) {
            // This setter neither redistributes nor notifies, so setData calls distributeAmount
            // afterwards to apply the new balance.
            data.bonusAccount = newValue
        }

    /**
     * Получить флаг валидности заполнения пользовательских данных
     */
    var isAccountValid: Boolean
        get() = data.isAccountValid
        set(newValue) {
            data.isAccountValid = newValue
            fireAccountStatusChanged(newValue)
        }

    /**
     * Получить сумму оплаты с бонусного счёта
     */
    var bonusAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Получить сумму оплаты с выбранного счёта
     */
    var selectedAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Получить данные для оплаты внешней картой
     */
    var externalCard: ExternalCardInfo? = null

    /**
     * Флаг оплаты только с помощью бонусного счёта (бесплатная оплата)
     */
    val isPayOnlyWithBonus: Boolean
        get() = bonusEnabled && bonusAmount.compareTo(amount) == 0

    init {
        // At construction no listener is registered yet, so this only sets the initial split.
        distributeAmount()
    }

    private fun distributeAmount() {
        if (!data.bonusAllowed || !bonusEnabled) {
            bonusAmount = BigDecimal.ZERO
        } else {
            val bonusBalance = bonusAccount?.availableAmount ?: BigDecimal.ZERO
            // With an amount of 1000 and a balance of 300, bonusAmount is 300 and selectedAmount
            // is 700. With a balance of 1500, bonusAmount is 1000 and selectedAmount is 0, which
            // makes isPayOnlyWithBonus true.
            bonusAmount = DecimalUtils.min(amount, bonusBalance)
        }
        // Clamping keeps the account share from going below zero.
        selectedAmount = DecimalUtils.max(amount - bonusAmount, BigDecimal.ZERO)
        fireValueChanged()
    }

    /**
     * Проверка достаточности средств на счету
     */
    fun isEnoughFundInAcc(account: BankAccount): Boolean =
        if (bonusEnabled) {
            val bonusBalance = bonusAccount?.availableAmount ?: BigDecimal.ZERO
            // The whole bonus balance is subtracted here and data.bonusAllowed is not checked.
            // With an amount of 1000 and a balance of 300, the account needs at least 700.
            account.availableAmount >= amount - bonusBalance
        } else {
            account.availableAmount >= amount
        }

    /**
     * Основные данные
     */
    fun setData(bankAccounts: List<BankAccount>) {
        bonusAccount = bankAccounts.firstOrNull { it.type == BankAccountType.BONUS }
        // Only the first account flagged as default is used. A default bonus account turns the
        // bonus on instead of becoming the source.
        bankAccounts.firstOrNull { it.isDefault == true }?.apply {
            if (type == BankAccountType.BONUS) {
                // bonusAccount is already set at this point, so the setter's redistribution uses
                // the new balance.
                bonusEnabled = true
            } else {
                selectedAccount = this
            }
        }
        // Covers lists with no default account, where neither setter above would have recomputed.
        distributeAmount()
    }

    /**
     * Возвращает информацию об оплате [AccountInfo]
     */
    fun getAccountInfo(): AccountInfo {
        val accountInfo = AccountInfo()
        accountInfo.accountAmount = selectedAmount
        accountInfo.bonusAmount = bonusAmount
        selectedAccount?.apply {
            // A new external card has no stored code, so -1 is sent.
            accountInfo.accountCode = if (type == BankAccountType.NEW_EXTERNAL_CARD) -1 else code
            // Entered card details apply only when an account is selected. They force the code to
            // -1 and clear bonusAmount.
            externalCard?.apply {
                accountInfo.accountCode = -1
                accountInfo.externalCardCVV = externalCardCVV
                accountInfo.externalCardExpire = externalCardExpire
                accountInfo.externalCardNumber = externalCardNumber
                accountInfo.bonusAmount = null
            }
        }
        return accountInfo
    }

    /**
     * Подписка
     */
    fun subscribe(listener: () -> Unit) {
        listeners.add(listener)
        // The listener is called right away with the current state. The other subscribe methods do
        // not do this.
        listener()
    }

    /**
     * Подписка на изменение статуса состояния счета
     */
    fun subscribeToAccount(listener: (isValid: Boolean) -> Unit) {
        accountListeners.add(listener)
    }

    /**
     * Подписка на изменение состояния Бонусного счёта
     */
    fun subscribeBonusToggle(listener: () -> Unit) {
        bonusListeners.add(listener)
    }

    /**
     * Отписка
     */
    fun unsubscribe(listener: () -> Unit) {
        // Removal needs the same function instance that was subscribed and removes only its first
        // occurrence.
        listeners.remove(listener)
    }

    /**
     * Отписка от изменения статуса состояния счета
     */
    fun unsubscribeFromAccount(listener: (isValid: Boolean) -> Unit) {
        accountListeners.remove(listener)
    }

    /**
     * Отписка от изменения состояния Бонусного счёта
     */
    fun unsubscribeBonusToggle(listener: () -> Unit) {
        bonusListeners.remove(listener)
    }

    private fun fireAccountStatusChanged(status: Boolean) {
        accountListeners.forEach { it(status) }
    }

    private fun fireBonusToggleValueChanged() {
        bonusListeners.forEach { it() }
    }

    private fun fireValueChanged() {
        listeners.forEach { it() }
    }

}

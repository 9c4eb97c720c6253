/*
 * Keeps an AttributePackData record's totalAmount in step with child AttributeControllers for
 * amount, debt, recalc, penalty and meter readings. Reading callbacks and masterUsage changes
 * reprice usage across the tax tiers into amount.value, while amount, debt, recalc and penalty
 * callbacks recompute totalAmount. Each totalAmount write goes into data and then runs every pack
 * listener. occupants must be set before any repricing runs. The pack also builds a localized
 * summary of the debt, overpayment, penalty and reassessment it includes.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.content.res.Resources
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.Tax
import kz.garroro.mobile.utils.DecimalUtils

class AttributePackController(private val data: AttributePackData) {
    val amount = AttributeController(data.amount).apply {
        subscribe {
            totalAmount = calcTotalAmount()
        }
    }

    /**
     * The same total recalculation is wired to debt, recalc and penalty, so a change to any part
     * of the sum refreshes totalAmount.
     */
    val debt = AttributeController(data.debt).apply {
        subscribe {
            totalAmount = calcTotalAmount()
        }
    }

    val recalc = data.recalc?.let {
        AttributeController(it).apply {
            subscribe {
                totalAmount = calcTotalAmount()
            }
        }
    }

    val penalty = data.penalty?.let {
        AttributeController(it).apply {
            subscribe {
                totalAmount = calcTotalAmount()
            }
        }
    }

    /**
     * Reading callbacks reprice usage into amount.value instead of touching totalAmount directly.
     */
    val currentReadings = data.currentReadings?.let {
        AttributeController(it).apply {
            subscribe {
                amount.value = calcTaxedAmount()
            }
        }
    }

    val previousReadings = data.previousReadings?.let {
        AttributeController(it).apply {
            subscribe {
                amount.value = calcTaxedAmount()
            }
        }
    }

    var calculationDetails: List<CalculationDetail> = listOf()
        private set

    var isCommonDebt: Boolean = false

    /**
     * calcTaxedDetail reads this, so any repricing before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var occupants: BigDecimal

    /**
     * The setter reprices on every assignment, even when the value is unchanged.
     */
    var masterUsage: BigDecimal = BigDecimal.ZERO
        set(value) {
            field = value
            amount.value = calcTaxedAmount()
        }

    val usage: BigDecimal
        get() {
            val currentReadings = currentReadings?.value ?: BigDecimal.ZERO
            val previousReadings = previousReadings?.value ?: BigDecimal.ZERO
            // Negative usage is clamped to zero: current 120 with previous 150 gives 0, not -30.
            return DecimalUtils.max(currentReadings - previousReadings, BigDecimal.ZERO)
        }


    private val valueListeners = mutableListOf<AttributePackController.() -> Unit>()

    private fun calcTotalAmount(): BigDecimal {
        // Only a common debt may go negative: amount 100 with debt total -150 gives -50 here, but
        // 0 otherwise.
        var amount = if (isCommonDebt) amount.value + calcDebtTotal()
        else DecimalUtils.max(amount.value + calcDebtTotal(), BigDecimal.ZERO)

        // Rounding mode 0 is ROUND_UP, 4 is ROUND_HALF_UP
        return amount.setScale(amountFraction, if (amountFraction == 0) 0 else 4)
    }

    fun calcDebtTotal(): BigDecimal {
        val debt = debt.calcValue
        val reassessment = recalc?.calcValue ?: BigDecimal.ZERO
        val penalty = penalty?.calcValue ?: BigDecimal.ZERO

        return debt + reassessment + penalty
    }

    private fun fireValueChanged(controller: AttributePackController) {
        valueListeners.forEach { it(controller) }
    }

    // Splits usage over the tax tiers starting from the last one; each tier only
    // takes what exceeds its per-occupant minimum (less the master usage).
    private fun calcTaxedDetail(): List<CalculationDetail> {
        var taxedUsage = BigDecimal.ZERO
        var details = mutableListOf<CalculationDetail>()
        // Example: taxes with min 0 and min 100, occupants 2, masterUsage 0, usage 250. The last
        // tier gets 250-0-200 = 50. The first gets 250-50-0 = 200. A null min counts as zero.
        for (i in (this.taxes.size - 1) downTo 0) {
            val tax = this.taxes[i]
            val min = (tax.min ?: BigDecimal.ZERO) * occupants - masterUsage
            val min2 = DecimalUtils.max(min, BigDecimal.ZERO)
            val base = usage - taxedUsage - min2
            val current = DecimalUtils.max(base, BigDecimal.ZERO)
            taxedUsage += current
            details.add((CalculationDetail(current, tax.value, current * tax.value, tax)))
        }
        // Reversing puts each detail at the same index as its tax.
        details.reverse()
        return details
    }

    fun calcTaxedAmount(): BigDecimal {
        var total = BigDecimal.ZERO
        val details = calcTaxedDetail()
        details.forEach {
            total += it.amount
        }
        // As a side effect, calculationDetails is refreshed every time the amount is priced.
        calculationDetails = details
        // stripTrailingZeros can leave a negative scale, so 150.00 becomes 1.5E+2.
        return total.setScale(
            amountFraction,
            if (amountFraction == 0) 0 else 4
        ).stripTrailingZeros()
    }

    var selected: Boolean
        get() = data.selected
        set(value) {
            data.selected = value
            // Deselecting zeroes the total without recalculating; reselecting recomputes it from
            // the current parts.
            totalAmount = if (value) calcTotalAmount() else BigDecimal.ZERO
        }
    /**
     * Every write notifies all listeners, even when the value is unchanged.
     */
    var totalAmount: BigDecimal
        get() = data.totalAmount
        set(value) {
            data.totalAmount = value
            fireValueChanged(this)
        }

    val amountFraction: Int get() = data.amountFraction
    val currentCountDate: String? get() = data.currentCountDate
    val helperDescription: LocalizedString? get() = data.helperDescription
    val masterParameterId: String? get() = data.masterParameterId
    val measure: LocalizedString? get() = data.measure
    val previousCountDate: String? get() = data.previousCountDate
    val taxes: List<Tax> get() = data.taxes


    /**
     * Returns null unless at least one of debt, overpayment, penalty or reassessment was appended
     * after the prefix.
     */
    fun createAmountDescription(resources: Resources): String? {
        val debtAmount = debt.value
        val recalcAmount = recalc?.value ?: BigDecimal.ZERO
        val penaltyAmount = penalty?.value ?: BigDecimal.ZERO
        // Recalc is left out of this sum, which is shown only as an absolute value in the
        // overpayment branch: debt -500 with penalty 0 prints 500.
        val totalDebt = (debtAmount + penaltyAmount)

        val debtValue = DecimalUtils.formatAmount(debtAmount, Currency.KZT)
        val totalDebtValue = DecimalUtils.formatAmount(totalDebt.abs(), Currency.KZT)
        val penaltyValue = DecimalUtils.formatAmount(penaltyAmount, Currency.KZT)
        val recalcValue = DecimalUtils.formatAmount(recalcAmount, Currency.KZT)

        var hasDebt = penalty?.checked ?: false
        var hasGroundDebt = debt.checked
        var hasReassessment = recalc?.checked ?: false

        val sb = StringBuilder(resources.getString(R.string.payment_include))
        if (hasGroundDebt && debtAmount > BigDecimal.ZERO) {
            sb.append(' ')
                .append(resources.getString(R.string.payment_debt))
                .append(' ')
                .append(debtValue)
        } else if (hasGroundDebt && debtAmount < BigDecimal.ZERO) {
            sb.append(' ')
                .append(resources.getString(R.string.payment_include_overpay))
                .append(' ')
                .append(totalDebtValue)
        } else {
            // Clearing the flag makes the next part start with a space instead of a comma.
            hasGroundDebt = false
        }
        // A penalty is appended after positive debt or, using a separate string, when debt is
        // exactly zero.
        if (hasDebt && penaltyAmount > BigDecimal.ZERO) {
            if (debtAmount > BigDecimal.ZERO) {
                sb.append(if (hasGroundDebt) ", " else " ")
                    .append(resources.getString(R.string.payment_penalty, penaltyValue))
            } else if (debtAmount.compareTo(BigDecimal.ZERO) == 0) {
                sb.append(" ")
                    .append(resources.getString(R.string.payment_penalty_without_debt_penalty, penaltyValue))
            }
        } else {
            hasDebt = false
        }
        if (hasReassessment && recalcAmount != BigDecimal.ZERO) {
            sb.append(if (hasGroundDebt || hasDebt) ", " else " ")
                .append(resources.getString(R.string.payment_reassessment))
                .append(" ")
                .append(recalcValue)
        } else {
            hasReassessment = false
        }

        return if (hasGroundDebt || hasDebt || hasReassessment) sb.toString() else null
    }


    /**
     * Listeners run in subscription order with the pack as receiver. The same listener may be
     * added twice, and unsubscribe removes one occurrence.
     */
    fun subscribe(listener: AttributePackController.() -> Unit) = valueListeners.add(listener)
    fun unsubscribe(listener: AttributePackController.() -> Unit) = valueListeners.remove(listener)
}

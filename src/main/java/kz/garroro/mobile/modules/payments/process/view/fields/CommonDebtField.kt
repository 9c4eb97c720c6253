/*
 * A compound Android view that groups a debt switch, an amount input, a detail block, bill details
 * and a repay label, all inflated from one layout. Most methods forward a value or listener to one
 * of those child widgets. Assigning editMode reapplies the enabled state to the switch and amount
 * field together. setPaymentChecked sets the switch value and shows or hides the bill details to
 * match it.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import kz.garroro.mobile.databinding.WidgetCommonDebtBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked
import kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed
import kz.garroro.mobile.view.ValueChangedEvent
import java.math.BigDecimal

class CommonDebtField(
    context: Context,
) : LinearLayout(context) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout when it is constructed.
     */
    val binding = WidgetCommonDebtBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the setter applies the enabled state, so until editMode is first assigned, the children
     * keep whatever enabled state the layout gives them.
     */
    var editMode = EditMode.EDITABLE
        set(value) {
            field = value
            initView()
        }

    private fun initView() {
        updateField()
    }

    private fun updateField() {
        // READONLY and DISABLED are handled the same way: both the switch and the amount field are
        // disabled.
        when (editMode) {
            EditMode.READONLY, EditMode.DISABLED -> {
                binding.run {
                    commonDebtSwitch.setEnabledField(false)
                    amountField.isEnabled = false
                }
            }
            EditMode.EDITABLE -> {
                binding.run {
                    commonDebtSwitch.setEnabledField(true)
                    amountField.isEnabled = true
                }
            }
        }
    }

    fun addCommonDebtListener(
        callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit
    ) {
        binding.commonDebtSwitch.onValueChanged(callback)
    }

    fun onDetailedInfoLinkClicked(
        listener: OnDetailedInfoLinkClicked
    ) {
        binding.detailedInfo.setOnDetailedInfoLinkClicked(listener)
    }

    fun onDetailedInfoLinkViewed(
        listener: OnDetailedInfoLinkViewed
    ) {
        binding.detailedInfo.setOnDetailedInfoLinkViewed(listener)
    }

    fun onMoreDetailsClicked(
        listener: () -> Unit
    ) {
        binding.detailedInfo.setMoreDetailsClickListener(listener)
    }

    fun setAmount(amount: BigDecimal) {
        binding.amountField.fieldValue = amount
    }

    fun setAmountListener(callback: (ValueChangedEvent<AmountDetailField, BigDecimal>) -> Unit) {
        binding.amountField.onValueChanged(callback)
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a Boolean.
     */
    fun setDebtDetailsVisible(visible: Int) {
        binding.billDetails.visibility = visible
    }

    fun setDebtLabel(label: String) {
        binding.repayView.setFieldValue(label)
    }

    fun setDecimalSymbolsCount(fraction: Int) {
        binding.amountField.setDecimalSymbolsCount(fraction)
    }

    fun setDescription(description: String) {
        binding.commonDebtSwitch.setDescription(description)
    }

    /**
     * The block becomes visible even for an empty list, in which case its text is an empty string.
     */
    fun setDetailedInfo(items: List<String>) {
        binding.detailedInfo.run {
            visibility = VISIBLE
            text = items.joinToString("\n")
        }
    }

    fun setImage(resourceId: String, serviceId: String) {
        binding.commonDebtSwitch.setImage(resourceId, serviceId)
    }

    fun setLabel(label: String) {
        binding.commonDebtSwitch.label = label
    }

    /**
     * A false value hides billDetails with GONE and a true value shows them, so the details follow
     * the switch value set here.
     */
    fun setPaymentChecked(value: Boolean) {
        binding.commonDebtSwitch.value = value
        if (!value) {
            setDebtDetailsVisible(GONE)
        } else {
            setDebtDetailsVisible(VISIBLE)
        }
    }

    fun setPaymentDescription(debtDescription: String?) {
        binding.amountField.setAmountDescription(debtDescription)
    }

}

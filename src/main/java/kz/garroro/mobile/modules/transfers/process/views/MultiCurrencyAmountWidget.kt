/*
 * Shows a transfer amount as two input fields, one for the source currency and one for the target
 * currency. Each field reports its value changes as a BigDecimal to its own nullable callback.
 * setSourceAmount and setTargetAmount write a number and its currency suffix back into a field. A
 * remote-config flag read at construction can swap the fields' horizontal positions, and setError
 * and setValid toggle an error border around both.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.databinding.TransfersMultiCurrencyAmountViewBinding
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency

/**
 * Виджет для отбображения суммы в зависимости с двумя валютами
 */
class MultiCurrencyAmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TransfersMultiCurrencyAmountViewBinding = TransfersMultiCurrencyAmountViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    var sourceAmountCallback: ((BigDecimal) -> Unit)? = null
    var targetAmountCallback: ((BigDecimal) -> Unit)? = null

    init {
        binding.sourceAmount.onValueChanged {
            sourceAmountCallback?.invoke(it.value)
        }
        binding.targetAmount.onValueChanged {
            targetAmountCallback?.invoke(it.value)
        }
        // The flag is read only once, so later config changes do not move the fields. When it is
        // set, the source field goes right of binding.space and the target field left of it. clone
        // copies widgetWrap's existing constraints so only these four connections change before
        // applyTo writes them back.
        if (RemoteConfig.getBoolean(RemoteConfig.getINTERNATIONAL_TRANSFERS_SWAP())) {
            ConstraintSet().apply {
                clone(binding.widgetWrap)
                connect(binding.sourceAmount.id, ConstraintSet.LEFT, binding.space.id, ConstraintSet.RIGHT)
                connect(binding.sourceAmount.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

                connect(binding.targetAmount.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                connect(binding.targetAmount.id, ConstraintSet.RIGHT, binding.space.id, ConstraintSet.LEFT)
            }.applyTo(binding.widgetWrap)
        }
    }

    fun setSourceAmount(amountData: AmountCurrency) {
        binding.sourceAmount.setFieldValue(amountData.amount)
        binding.sourceAmount.setSuffix(amountData.currency.value)
    }

    fun setTargetAmount(amountData: AmountCurrency) {
        binding.targetAmount.setFieldValue(amountData.amount)
        binding.targetAmount.setSuffix(amountData.currency.value)
    }

    fun setError() {
        binding.widgetWrap.setBackgroundResource(R.drawable.error_border_rounded_corners)
    }

    fun setValid() {
        // Resource 0 removes the background entirely rather than restoring one defined in the
        // layout.
        binding.widgetWrap.setBackgroundResource(0)
    }

    /**
     * The same listener is attached to both fields, so only its TextView argument shows which
     * field fired the action.
     */
    fun setOnEditorActionListener(listener: (TextView?, actionId: Int, KeyEvent?) -> Boolean) {
        binding.sourceAmount.setOnEditorActionListener(listener)
        binding.targetAmount.setOnEditorActionListener(listener)
    }
}

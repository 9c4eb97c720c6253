/*
 * Displays an amount as formatted KZT text in a layout that cannot be typed into. The value is
 * converted to text when set and parsed back from that text when read. Edit mode is stored as the
 * clickability and background color of the child views, and getEditMode reads it back from
 * clickability.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

class AmountField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EditableField<AmountField, BigDecimal?> {

    private lateinit var amountLayout: LinearLayout
    private lateinit var amountView: TextView
    private lateinit var descriptionAmount: TextView

    init {
        initView(context)
    }

    override fun clearError() {
    }

    /**
     * The getter parses whatever text is currently displayed, so reading the value returns what is
     * on screen rather than a separately stored number.
     */
    override var fieldValue: BigDecimal?
        get() = DecimalUtils.parseNumber(amountView.text.toString())
        set(value) {
            amountView.text = DecimalUtils.formatAmount(value, Currency.KZT, false)
        }

    override fun onValueChanged(callback: (ValueChangedEvent<AmountField, BigDecimal?>) -> Unit) {
    }

    override fun setError(message: String?) {
    }


    fun initView(context: Context) {
        // The layout is expected to have a row at index 0 with the amount text at index 1 inside
        // it, and the description at index 1 of the root.
        var root = inflate(context, R.layout.view_amount_field_disabled, this) as LinearLayout
        amountLayout = root.getChildAt(0) as LinearLayout
        amountView = amountLayout.getChildAt(1) as TextView
        descriptionAmount = root.getChildAt(1) as TextView
    }

    fun setEditMode(editMode: EditMode?) {
        // Only READONLY and DISABLED are accepted; EDITABLE or null throws.
        when(editMode) {
            EditMode.READONLY -> {
                amountView.isClickable = false
                amountLayout.setBackgroundResource(R.color.colorForeground)
            }
            EditMode.DISABLED -> {
                amountLayout.isClickable = false
                amountLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }
            else -> throw IllegalArgumentException("Unexpected edit mode: $editMode")
        }
    }

    fun getEditMode(): EditMode {
        // Example: after setEditMode(READONLY), amountView is not clickable, so this returns
        // READONLY. DISABLED is never returned.
        return if (amountView.isClickable) {
            EditMode.EDITABLE
        } else {
            EditMode.READONLY
        }
    }

    fun setDescriptionAmount(descriptionAmount: String) {
        // The description becomes visible on every call, and this method has no path that hides it
        // again.
        this.descriptionAmount.text = descriptionAmount
        this.descriptionAmount.visibility = View.VISIBLE
    }
}

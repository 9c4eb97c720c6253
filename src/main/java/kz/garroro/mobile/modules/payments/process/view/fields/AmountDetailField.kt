/*
 * Provides an editable payment amount input: a numeric edit box with a label, a fixed KZT currency
 * suffix and an optional description below it. initView inflates the layout into this view and
 * then picks out the child views by their position. Each edit in the numeric box is passed on as a
 * ValueChangedEvent to the one callback registered through onValueChanged. Error state is shown
 * only by swapping the background drawable of the root view. A tap anywhere on the field opens the
 * keyboard, but only while the inner input is enabled.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.widgets.NumericEditText

class AmountDetailField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    EditableField<AmountDetailField, BigDecimal> {

    private lateinit var amountLabel: TextView
    private lateinit var amount: NumericEditText
    private lateinit var amountSuffix: TextView
    private lateinit var amountDescription: TextView
    private lateinit var root: View

    /**
     * Only one listener is held, so a later onValueChanged call replaces the earlier one.
     */
    private var valueChangedCallback: ((ValueChangedEvent<AmountDetailField, BigDecimal>) -> Unit)? = null

    init {
        initView(context)
    }

    /**
     * Inflates the layout and binds its child views.
     */
    fun initView(context: Context) {
        // Because the root passed is this view and the layout is attached to it, inflate returns
        // this field itself, which is why the cast succeeds.
        val childFromXML = inflate(context, R.layout.widget_amount_detail_field, this) as AmountDetailField
        childFromXML.setOnClickListener {
            // The enabled check and the keyboard request are deferred with post, so they run after
            // the current click has been dispatched.
            post {
                if (amount.isEnabled) {
                    UiUtils.showKeyboard(this)
                }
            }
        }
        root = childFromXML.findViewById(R.id.root_view)

        // Child views are looked up by their position in the inflated layout
        val cardView = (childFromXML.getChildAt(0) as ViewGroup)
        // The expected structure is a card at index 0 holding a frame (label at 0, input at 1,
        // suffix at 2), with the description at index 1 of the card. Reordering the layout makes
        // these casts throw ClassCastException.
        val frameLayout = (cardView.getChildAt(0) as ViewGroup)

        amount = (frameLayout.getChildAt(1) as NumericEditText)
        amount.setFractionDigits(2)
        amount.onValueChanged {
            // If no callback has been registered yet, the edit is dropped silently.
            valueChangedCallback?.invoke(ValueChangedEvent(this, it.value))
        }
        amountSuffix = frameLayout.getChildAt(2) as TextView
        amountSuffix.text = Currency.KZT.value

        amountLabel = (frameLayout.getChildAt(0) as TextView)
        amountDescription = (cardView.getChildAt(1) as TextView)

        amountLabel.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        amountDescription.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
    }

    override var fieldValue: BigDecimal
        get() = BigDecimal.ZERO
        set(value) {
            amount.setFieldValue(value)
        }


    override fun clearError() {
        root.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    override fun setError(message: String?) {
        root.setBackgroundResource(R.drawable.error_border)
    }

    override fun onValueChanged(callback: (ValueChangedEvent<AmountDetailField, BigDecimal>) -> Unit) {
        this.valueChangedCallback = callback
    }

    fun setLabel(label: String?) {
        // A null label leaves the current text unchanged instead of clearing it.
        label?.let {
            amountLabel.text = it
        }
    }

    fun setAmountDescription(description: String?) {
        if (description != null) {
            amountDescription.visibility = View.VISIBLE
            amountDescription.text = description
        } else {
            // GONE rather than INVISIBLE, so a missing description takes no space in the layout.
            amountDescription.visibility = View.GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Only the inner input is toggled, not this layout itself. The click listener reads this
        // same flag to decide whether to show the keyboard.
        amount.isEnabled = enabled
    }

    fun setDecimalSymbolsCount(count: Int) {
        amount.setDecimalSymbolsCount(count)
    }
}

/*
 * Lays out one tier row in code: the label on top and, below it, a horizontal row of usage, a
 * multiplication sign, the tax and then the amount. The setters only set text; the amount is
 * formatted in KZT.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.utils.DecimalUtils

/**
 * One tier row of a taxed bill calculation: the tier label, then usage times tax and the amount
 * of the tier.
 */
class BillTaxedCalculationDetailField(context: Context, val editMode: EditMode) : LinearLayout(context) {

    private val labelView = TextView(context)
    private val usageView = TextView(context)
    private val taxView = TextView(context)
    private val amountView = TextView(context).apply { gravity = Gravity.END }

    init {
        orientation = VERTICAL
        addView(labelView)
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(usageView)
            addView(TextView(context).apply { text = " \u00d7 " })
            addView(taxView)
            // A width of 0 with weight 1 gives the amount all the space left in the row, and its
            // END gravity aligns it to the far edge.
            addView(amountView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
    }

    fun setLabel(label: String?) {
        labelView.text = label
    }

    fun setUsage(usage: String?) {
        usageView.text = usage
    }

    fun setTax(tax: String?) {
        taxView.text = tax
    }

    fun setAmount(amount: BigDecimal) {
        amountView.text = DecimalUtils.formatAmount(amount, Currency.KZT)
    }
}

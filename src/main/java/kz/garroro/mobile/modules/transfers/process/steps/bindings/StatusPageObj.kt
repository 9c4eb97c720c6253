/*
 * Holds immutable display data for a transfer status page. Two values are derived when it is
 * built: a bracketed, formatted amount and a description colour chosen from the template-saved
 * flag and the recipient name.
 */
package kz.garroro.mobile.modules.transfers.process.steps.bindings

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.DecimalUtils

data class StatusPageObj(
        val amount: String?,
        val amountCurrency: AmountCurrency?,
        val isTemplateSaved: Boolean? = false,
        val message: String?,
        val recipientName: String?,
        val showReceiptTransferStatusDetails: TransferStatusDetails?,
        val transferStatus: String? = null) {
    
    /**
     * Null when amountCurrency is null; otherwise the formatted amount wrapped in parentheses,
     * with the true flag asking for trailing zeros to be stripped.
     */
    val amountCurrencyStr = amountCurrency?.let { "(${DecimalUtils.formatAmount(it.amount, it.currency, true)})" }
    
    /**
     * A null isTemplateSaved counts as not saved and gives the link colour. Only a saved template
     * looks at recipientName, and a null or empty name gives the primary text colour. This is
     * computed in the constructor, so copy() recomputes it.
     */
    val descriptionColor: Int = if (isTemplateSaved == true) {
            if (recipientName.isNullOrEmpty()) {
                Res.color(R.color.textColorPrimary)
            } else {
                Res.color(R.color.garroro_dark_grey_a8)
            }
        } else {
            Res.color(R.color.textColorLink)
        }
}

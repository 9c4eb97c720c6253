/*
 * Adapts a possibly null transfer history item for a list row, deriving its texts, status visuals
 * and converted amount each time a property is read. All the status properties switch on the
 * item's status. A null item or an unlisted status is treated like PROCESSED for the icon, the
 * color and the description, but the status view stays visible for it.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.DecimalUtils

class HistoryItemObj(
    val item: TransferHistoryItem?,
    val context: Context
) {

    /**
     * Spaces become non-breaking spaces, so the line never wraps between these words. Source and
     * target below do the same.
     */
    val description: String?
        get() = item?.categoryName?.replace(" ", "\u00A0")

    val source: String?
        get() = item?.sourceAccountTitle?.replace(" ", "\u00A0")

    val target: String?
        get() = item?.targetAccountTitle?.replace(" ", "\u00A0")

    /**
     * Hidden only for PROCESSED. A null item or any other status keeps it visible.
     */
    val statusVisibility: Int
        get() = if (item?.status == TransferStatus.PROCESSED) View.GONE else View.VISIBLE

    val statusIconSource: Drawable
        get() {
            val resId = when (item?.status) {
                TransferStatus.PROCESSED -> R.drawable.ic_empty
                TransferStatus.PROCESSING -> R.drawable.ic_payment_waiting
                TransferStatus.FAILED -> R.drawable.ic_payment_error
                else -> R.drawable.ic_empty
            }

            // Loaded through App.context rather than the constructor's context. A drawable that
            // cannot be resolved raises IllegalStateException.
            return ContextCompat.getDrawable(App.context, resId)
                ?: throw IllegalStateException("Context is null")
        }

    val statusColor: Int
        get() {
            val resId = when (item?.status) {
                TransferStatus.PROCESSED -> R.color.textColorPrimary
                TransferStatus.PROCESSING -> R.color.textColorHint
                TransferStatus.FAILED -> R.color.garroro_red
                else -> R.color.textColorPrimary
            }
            return ContextCompat.getColor(App.context, resId)
        }

    /**
     * Only PROCESSING and FAILED produce text. These strings come from the constructor's context.
     */
    val statusDescription: String?
        get() {
            return when (item?.status) {
                TransferStatus.PROCESSED -> null
                TransferStatus.PROCESSING -> context.getString(R.string.transfers_status_processing)
                TransferStatus.FAILED -> context.getString(R.string.transfers_status_failed)
                else -> null
            }
        }

    /**
     * Null when the item has no foreign amount. Otherwise the formatted foreign amount is wrapped
     * in parentheses.
     */
    val amountConvertedValue: String?
        get() = item?.transferForeignAmount?.let { amountForeign ->
            "(${DecimalUtils.formatAmount(amountForeign.amount, amountForeign.currency, false)})"
        }
}

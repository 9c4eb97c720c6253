/*
 * Fills a receipt layout with the fields of a TransferReceiptData. The constructor inflates the
 * given layout, transfers_bill_layout by default, straight into the widget. setData then writes
 * titles, labels and formatted amounts into views found by id, and hands the detail lines to a new
 * TransferBillDetailsAdapter. When isForShare is true, details flagged shouldHideInShare are left
 * out.
 */
package kz.garroro.mobile.modules.transfers.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferBillDetailsAdapter
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail
import kz.garroro.mobile.utils.DecimalUtils

class TransfersBillLayoutWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, layout: Int = R.layout.transfers_bill_layout
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * With attachToRoot true, inflate returns the root passed in, so this holds the widget itself
     * rather than the layout's top view.
     */
    var view: View? = LayoutInflater.from(context).inflate(layout, this, true)

    private fun getSumText(sum: BigDecimal?, currency: Currency?): String {
        // A null sum is shown as zero and a null currency as KZT, so the amount views get
        // formatted text even when the data is null.
        return DecimalUtils.formatAmount(sum ?: BigDecimal.ZERO, currency ?: Currency.KZT, false)
    }

    /**
     * Keeps the order of receiptDetails and returns an empty list when the data or its details are
     * null.
     */
    private fun getToggledDetails(transferReceiptData: TransferReceiptData?): List<TransferReceiptDetail> {
        val details = mutableListOf<TransferReceiptDetail>()
        transferReceiptData?.receiptDetails?.forEach {
            if (!it.shouldHideInShare) {
                details.add(it)
            }
        }
        return details
    }

    fun setData(transferReceiptData: TransferReceiptData?, isForShare: Boolean = false) {
        // Every id looked up here must exist in the inflated layout, because the text is set on
        // the result directly. Null data leaves these label views empty.
        findViewById<TextView>(R.id.serviceTextView).text = transferReceiptData?.title
        findViewById<TextView>(R.id.valueTextView).text = transferReceiptData?.statusLabel
        findViewById<TextView>(R.id.paidSumTextView).text = transferReceiptData?.transferAmountLabel
        findViewById<TextView>(R.id.paidSumValueTextView).text = getSumText(transferReceiptData?.transferAmount, transferReceiptData?.transferCurrency)
        findViewById<TextView>(R.id.paidForeignSumValueTextView).apply {
            // The foreign amount view is hidden, not left blank, when there is no formatted
            // foreign amount.
            if (transferReceiptData?.formattedForeignAmount != null) {
                text = transferReceiptData?.formattedForeignAmount
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.paidFeeTextView).text = transferReceiptData?.feeLabel
        findViewById<TextView>(R.id.paidFeeValueTextView).text = getSumText(transferReceiptData?.feeAmount, transferReceiptData?.feeCurrency)
        // A new layout manager and adapter are set on each call, so the details list is rebuilt
        // from scratch rather than updated in place.
        findViewById<RecyclerView>(R.id.bill_parameters).apply {
            layoutManager = LinearLayoutManager(context)
            isMotionEventSplittingEnabled = false
            adapter = TransferBillDetailsAdapter().apply {
                // Without isForShare, the full receiptDetails list, which may be null, goes to
                // updateData unfiltered.
                updateData(if (isForShare) getToggledDetails(transferReceiptData) else transferReceiptData?.receiptDetails)
            }
        }
    }

}

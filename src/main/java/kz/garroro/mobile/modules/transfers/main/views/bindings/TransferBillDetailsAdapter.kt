/*
 * Recycler adapter for receipt detail rows, all using one layout and always reporting at least one
 * row.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail
import kz.garroro.mobile.view.BindingRecyclerAdapter

class TransferBillDetailsAdapter : BindingRecyclerAdapter() {
    private var data: List<TransferReceiptDetail> = listOf()

    fun updateData(data: List<TransferReceiptDetail>?) {
        // A null input becomes one placeholder detail with empty strings, so a row is still bound.
        // An empty list stays empty.
        this.data = data ?: listOf(TransferReceiptDetail("", "", false))
        notifyDataSetChanged()
    }

    override fun layoutIdForPosition(position: Int): Int = R.layout.transfers_bill_dialog_details_item

    /**
     * An empty list still reports a count of 1, so position 0 gets a null pair here.
     */
    override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
        return if (data.isNotEmpty()) {
            data[position] to null
        } else null to null
    }
    override fun getItemCount(): Int = maxOf(data.size, 1)
}

/*
 * Shows transfer categories as a vertical list driven by a ListData state. The widget's setData
 * passes the state to the inner Adapter, which derives the row count, layout and binding from it.
 * There is one row per category, or a single loading or error row when there are none. There is no
 * header, so positions index categories directly, and categoryAct handles both category rows and
 * error rows.
 */
package kz.garroro.mobile.modules.transfers.main.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj
import kz.garroro.mobile.view.BindingRecyclerAdapter

class TransfersWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val adapter = Adapter()

    var categoryAct: CategoryAct? = null

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        isMotionEventSplittingEnabled = false
        isNestedScrollingEnabled = false
    }

    fun setData(transfers: ListData<Category>) {
        adapter.setData(transfers)
        adapter.notifyDataSetChanged()
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as Loading with no items, so the loading row shows until setData is first called.
         */
        private var data: ListData<Category> = ListData.Loading(emptyList())

        private fun itemFor(position: Int): Category? {
            return if (data.items.isNotEmpty()) {
                // With no header, the position maps straight to an index, so 2 categories give
                // rows 0 and 1 bound to items 0 and 1.
                if (position in data.items.indices) data.items[position] else null
            } else null
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                data.items.isEmpty() && data is ListData.Loading -> null to null
                // Only reached for an empty list; a Failed state that still holds items shows them
                // as normal category rows. The error title is used when present, otherwise the
                // resource string, and a missing drawable throws.
                data.items.isEmpty() && data is ListData.Failed -> {
                    ListErrorObj(
                        ContextCompat.getDrawable(context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        (data as ListData.Failed).error.title ?: context.getString(R.string.transfers_main_manifest_failed)
                    ) to categoryAct
                }
                else -> {
                    if (data.items.isNotEmpty()) {
                        CategoryObj(itemFor(position)) to categoryAct
                    } else {
                        // Reached when there are no items and the state is neither Loading nor
                        // Failed. It shows the same error row with the fallback message.
                        ListErrorObj(
                            ContextCompat.getDrawable(context, R.drawable.ic_no_history)
                                ?: throw IllegalStateException("Context is null"),
                            context.getString(R.string.transfers_main_manifest_failed)
                        ) to categoryAct
                    }

                }
            }
        }

        /**
         * There is always at least one row, so an empty list still has room for the loading or
         * error row. n categories give n rows.
         */
        override fun getItemCount(): Int = data.items.size.coerceAtLeast(1)

        /**
         * Follows the branch order of bindingForPosition. The loading layout is shared with the
         * subscription list, and both an empty Failed state and any other empty state use the
         * manifest error layout.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return when {
                data.items.isEmpty() && data is ListData.Loading -> R.layout.transfers_main_subscription_list_loading_item
                data.items.isEmpty() && data is ListData.Failed -> R.layout.transfers_main_manifest_list_error_item
                data.items.isNotEmpty() -> R.layout.transfers_main_item
                else -> R.layout.transfers_main_manifest_list_error_item
            }
        }

        fun setData(data: ListData<Category>) {
            this.data = data
            notifyDataSetChanged()
        }

    }

}

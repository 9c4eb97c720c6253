/*
 * Shows transfer subscriptions as a vertical list whose rows depend on the ListData state passed
 * to setData. The inner Adapter keeps the latest state and derives the row count, layout and
 * binding from it. With items, a header row comes first and is followed by one row per
 * subscription. With no items, a single loading or error row appears, or no rows once the state is
 * Loaded. The itemAct and listErrAct fields are read each time bindingForPosition runs, so their
 * current values apply to rows bound after they are set.
 */
package kz.garroro.mobile.modules.transfers.main.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj
import kz.garroro.mobile.view.BindingRecyclerAdapter

class SubscriptionListWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val adapter = Adapter()

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        // Nested scrolling and motion-event splitting are turned off, so this list does not join a
        // parent's nested-scroll handling and a multi-touch gesture is not split across several
        // rows.
        isNestedScrollingEnabled = false
        isMotionEventSplittingEnabled = false
    }

    var itemAct: SubscriptionAct? = null

    var listErrAct: ListErrorAct? = null

    fun setData(subscriptions: ListData<TransferSubscriptionItem>) {
        adapter.setData(subscriptions)
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as Loading with no items, so before the first setData the list shows the single
         * loading row.
         */
        private var data: ListData<TransferSubscriptionItem> = ListData.Loading(emptyList())

        // Position 0 is the header row, so items are shifted by one
        private fun itemFor(position: Int): TransferSubscriptionItem? {
            return if (data.items.isNotEmpty()) {
                val adjPos = position - 1
                if (adjPos in data.items.indices) data.items[adjPos] else null
            } else null
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                // Header and loading rows bind nothing, so their layouts alone fill them.
                position == 0 && data.items.isNotEmpty() -> null to null
                data.items.isEmpty() && data is ListData.Loading -> null to null
                // Only reached with an empty list; a Failed state that still carries items falls
                // through and shows those items. The error title falls back to the resource string
                // when it is null, and a missing drawable throws.
                data.items.isEmpty() && data is ListData.Failed -> {
                    ListErrorObj(
                        ContextCompat.getDrawable(context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        (data as ListData.Failed).error.title ?: context.getString(R.string.transfers_main_subscriptions_failed)
                    ) to listErrAct
                }
                else -> itemAct?.let { SubscriptionObj(itemFor(position)) to it }
                    ?: (null to null)
            }
        }

        /**
         * An empty Loaded state gives 0 rows, and an empty Loading or Failed state gives 1. With n
         * items there are n+1 rows, so 3 items make 4 rows with the header at position 0.
         */
        override fun getItemCount(): Int =
            if (data.items.isEmpty() && data is ListData.Loaded) 0 else (1 + data.items.size).takeIf { data.items.isNotEmpty() } ?: 1

        /**
         * Tests the same conditions in the same order as bindingForPosition, so each row's layout
         * matches the object bound into it.
         */
        override fun layoutIdForPosition(position: Int): Int = when {
            position == 0 && data.items.isNotEmpty() -> R.layout.transfers_main_subscription_list_header
            data.items.isEmpty() && data is ListData.Loading -> R.layout.transfers_main_subscription_list_loading_item
            data.items.isEmpty() && data is ListData.Failed -> R.layout.transfers_main_subscription_list_error_item
            else -> R.layout.transfers_subscription_item
        }

        fun setData(data: ListData<TransferSubscriptionItem>) {
            this.data = data
            // Redraws every row, since a new state can change the row count.
            notifyDataSetChanged()
        }

    }

}

/*
 * Shows the payment categories list. An observer registered in onStart and removed in onStop
 * passes each ListData from the categories controller into the inner adapter, which picks one
 * layout and binding pair per row. Each resume asks the controller to refresh, while
 * pull-to-refresh and the retry row force a refresh. The fragment itself acts for category rows,
 * the retry row and the search field, and forwards selections and searches to the payment flow
 * when one is attached.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.databinding.ServiceListFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentSearchStartedFrom
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.view.BindingRecyclerAdapter

class CategoryListFragment : BaseFragment(), ServiceItemAct, ListErrorAct, SearchItemAct {

    private val flowDelegate = Flow.FlowDelegate(PaymentMainFlow::class.java)
    override val flow by flowDelegate

    private val adapter = Adapter()

    /**
     * Recreated on every onStart, so each start and stop cycle registers and removes its own
     * instance.
     */
    private var categoryObserver: ListDataObserver<ServiceItem>? = null

    private lateinit var binding: ServiceListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ServiceListFragmentBinding.inflate(inflater, container, false)
        with(binding) {
            serviceRecycler.setAdapter(this@CategoryListFragment.adapter)
            serviceRecycler.allowRefresh {
                paymentsUnit.categoriesController.forceRefresh()
            }
            searchView.setOnClickListener { onWillSearch() }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Resume uses the non-forced refresh, whereas pull-to-refresh and the retry row use
        // forceRefresh.
        onTabSelected()

        baseActivity?.verifyFlagSecure()
    }

    override fun onStart() {
        super.onStart()

        categoryObserver = object : ListDataObserver<ServiceItem>(actor) {
            override fun onChanged(data: ListData<ServiceItem>) {
                adapter.setData(data)
                // The swipe spinner shows only when reloading over existing rows; an empty Loading
                // state gets the full-row loading layout from the adapter instead.
                binding.serviceRecycler.isRefreshing = data is ListData.Loading && data.items.isNotEmpty()
            }
        }
        paymentsUnit.categoriesController.categories.addObserver(categoryObserver)
    }

    override fun onStop() {
        super.onStop()
        paymentsUnit.categoriesController.categories.removeObserver(categoryObserver)
    }

    fun onTabSelected() {
        paymentsUnit.categoriesController.refresh()
    }


    override fun onWillRetryLoadList() {
        paymentsUnit.categoriesController.forceRefresh()
    }

    override fun onBindingItemSelected(item: ServiceItem) {
        flow?.onItemSelected(item)
    }

    override fun onWillSearch() {
        flow?.onWillSearch(PaymentSearchStartedFrom.ALL_PAYMENTS.value)
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as an empty Loading state, so the single placeholder row shows the loading layout
         * before the first observer update.
         */
        private var data: ListData<ServiceItem> = ListData.Loading(emptyList())

        /**
         * Returns null instead of throwing when the list is empty or the position is out of range,
         * e.g. position 3 with two items.
         */
        private fun itemFor(position: Int): ServiceItem? {
            return data.items
                .takeIf { it.isNotEmpty() && position >= 0 && it.size > position }
                ?.get(position)
        }

        /**
         * An empty list collapses to one status row: Loading binds nothing, Failed binds an error
         * object with this fragment as retry actor, and any other empty state binds a no-data
         * message with no actor. A non-empty list binds the item at the position.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            val data = this.data
            return when {
                data.items.isEmpty() && data is ListData.Loading -> {
                    null to null
                }
                data.items.isEmpty() && data is ListData.Failed -> {
                    // Throws IllegalStateException if the drawable cannot be resolved; the label
                    // falls back to the default error string when the error has no title.
                    ListErrorObj(
                        icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services) ?: error("Context is null"),
                        label = data.error.title ?: getString(R.string.error_default)
                    ) to this@CategoryListFragment
                }
                data.items.isEmpty() -> {
                    ListErrorObj(
                        icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services) ?: error("Context is null"),
                        label = getString(R.string.payments_main_categories_no_data)
                    ) to null
                }
                else -> {
                    itemFor(position) to this@CategoryListFragment
                }
            }
        }

        @LayoutRes
        override fun layoutIdForPosition(position: Int) =
            when {
                // Divider items are checked first, so a divider row gets its own layout whatever
                // the load state.
                itemFor(position)?.type == ItemType.DIVIDER ->
                    R.layout.payments_main_services_divider_item
                data.items.isEmpty() && data is ListData.Loading ->
                    R.layout.payments_main_common_list_loading_item
                data.items.isEmpty() && data is ListData.Failed ->
                    R.layout.payments_main_common_list_error_item
                data.items.isNotEmpty() ->
                    R.layout.payments_main_services_category_item
                else ->
                    R.layout.payments_main_common_list_error_item
            }

        override fun getItemCount(): Int {
            // Never below one, so an empty list still yields the status row: zero items give one
            // row, five items give five.
            return maxOf(data.items.size, 1)
        }

        fun setData(data: ListData<ServiceItem>) {
            // The filter runs on every update, so a change to showHowTo takes effect with the next
            // data the observer delivers.
            this.data = if (UserPreferences.showHowTo) {
                data
            } else {
                // Without how-to guides, categories containing web items are hidden
                data.filter { it.items?.contains { subItem -> subItem.type == ItemType.WEB_ITEM } != true }
            }
            // The whole list is redrawn because the row count can jump between the single status
            // row and the real items.
            notifyDataSetChanged()
        }
    }
}

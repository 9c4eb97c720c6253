/*
 * Shows the payment categories to a user who is not signed in. While the fragment is started, it
 * observes the shared categories data from paymentsUnit. Each change goes through updateViews,
 * which shows either the full-screen loading view, the error view or the list. CategoryAdapter
 * renders the list, and taps on category items come back through onBindingItemSelected to the
 * flow. Search, sign-in, retry and pull-to-refresh are passed on to the flow or to the categories
 * controller.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.contains
import kz.garroro.mobile.common.region.view.RegionListDialog
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.databinding.AnonymPaymentsMainFragmentBinding
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentSearchStartedFrom
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.SearchButton

class AnonymMainFragment : BaseFragment(), ServiceItemAct {

    /**
     * Resolved through the flow delegate and nullable, so every call below uses ?. and does
     * nothing while no flow is attached.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    private lateinit var binding: AnonymPaymentsMainFragmentBinding
    private lateinit var searchButton: SearchButton
    private lateinit var authButton: Button

    private lateinit var errorView: LinearLayout
    private lateinit var loadingView: LinearLayout

    private lateinit var retryButton: Button

    private var categoryObserver: ListDataObserver<ServiceItem>? = null

    private val categoryAdapter = CategoryAdapter()

    /**
     * Reached because the adapter binds this fragment as the handler for each category row.
     */
    override fun onBindingItemSelected(item: ServiceItem) {
        flow?.onItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AnonymPaymentsMainFragmentBinding.inflate(inflater, container, false)

        // Swipe and retry only trigger a refresh; the new data reaches the screen through the
        // observer registered in onStart.
        binding.swipeLayout.setOnRefreshListener { paymentsUnit.categoriesController.forceRefresh() }
        binding.swipeLayout.setColorSchemeResources(R.color.garroro_red)

        searchButton = binding.searchButton
        authButton = binding.authButton

        errorView = binding.layoutError
        loadingView = binding.layoutLoading
        retryButton = binding.buttonRetry

        with(binding.categoryList) {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(this@AnonymMainFragment.context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
        }

        searchButton.setOnClickListener { flow?.onWillSearch(PaymentSearchStartedFrom.ALL_PAYMENTS.value) }
        authButton.setOnClickListener { flow?.onWillAuthorize() }

        retryButton.setOnClickListener { paymentsUnit.categoriesController.forceRefresh() }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // A new observer is created on each start and removed in onStop. The swipe spinner shows
        // only when reloading over existing items; an empty load uses the full-screen loading view
        // instead.
        categoryObserver = object : ListDataObserver<ServiceItem>(actor) {
            override fun onChanged(data: ListData<ServiceItem>) {
                updateViews(data)
                binding.swipeLayout.isRefreshing = data is ListData.Loading && data.items.isNotEmpty()
            }
        }

        // Holds whatever is on top of the flow manager, so the region dialog is not pushed a
        // second time if it is already showing when the fragment restarts.
        val canPushDialog = flow?.flowManager?.last()

        if (!AppPreferences.isPaymentRegionSelected && canPushDialog !is RegionListDialog) {
            pushDialogForResult(RegionListDialog())
        }

        paymentsUnit.categoriesController.categories.addObserver(categoryObserver)
        // Called after the observer is added, so the refreshed state is delivered to it.
        paymentsUnit.categoriesController.refresh()
    }

    override fun onStop() {
        super.onStop()
        paymentsUnit.categoriesController.categories.removeObserver(categoryObserver)
    }

    /**
     * Loading with no items shows the loading view, and Loaded or Failed with no items shows the
     * error view. Anything else shows the list; for example, Failed with three cached items still
     * displays those three categories.
     */
    private fun updateViews(categories: ListData<ServiceItem>) {
        if (categories is ListData.Loading && categories.items.isEmpty()) {
            showLoading()
        } else if (categories.items.isEmpty() && (categories is ListData.Loaded || categories is ListData.Failed)) {
            showError()
        } else {
            showCategories(categories)
            hideLoading()
            hideError()
        }
    }

    private fun showCategories(categories: ListData<ServiceItem>) {
        binding.categoryList.visibility = View.VISIBLE
        binding.textTitle.visibility = View.VISIBLE
        categoryAdapter.setData(categories)
        hideLoading()
        hideError()
    }

    private fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /**
     * Also hides the loading view, so calling this alone clears both overlays.
     */
    private fun hideError() {
        errorView.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.categoryList.visibility = View.GONE
        binding.textTitle.visibility = View.GONE
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    private fun showError() {
        binding.categoryList.visibility = View.GONE
        binding.textTitle.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    private inner class CategoryAdapter : BindingRecyclerAdapter() {

        /**
         * Starts as an empty Loading state, so before the first setData the adapter reports one
         * loading row.
         */
        private var data: ListData<ServiceItem> = ListData.Loading(listOf())

        fun setData(data: ListData<ServiceItem>) {
            // When showHowTo is set, all categories are kept. Otherwise a category whose items
            // list is null is also kept, since the null result of contains is not true.
            if (UserPreferences.showHowTo) {
                this.data = data
            } else {
                // Categories that contain web items are left out
                this.data = data.filter { category ->
                    category.items?.contains { subItem -> subItem.type == ItemType.WEB_ITEM } != true
                }
            }

            notifyDataSetChanged()
        }

        /**
         * An empty list still yields one row, the loading or error placeholder, so the list never
         * renders blank.
         */
        override fun getItemCount(): Int = if (data.items.isEmpty()) 1 else data.items.size

        override fun layoutIdForPosition(position: Int): Int = when {
            data.items.isEmpty() && data is ListData.Loading -> R.layout.payments_main_common_list_loading_item
            data.items.isEmpty() -> R.layout.payments_main_common_list_error_item
            else -> R.layout.payments_main_services_category_item
        }

        /**
         * The first value is the object bound to the row and the second is the click handler. The
         * loading placeholder needs neither.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                data.items.isEmpty() && data is ListData.Loading -> Pair(null, null)

                data.items.isEmpty() -> {
                    // Throws IllegalStateException if the drawable cannot be loaded.
                    val drawable = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services) ?: throw IllegalStateException("Context is null")
                    Pair(ListErrorObj(drawable, getString(R.string.payments_main_categories_no_data)), null)
                }

                else -> Pair(data.items[position], this@AnonymMainFragment)
            }
        }
    }
}

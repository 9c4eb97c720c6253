/*
 * Lists public services in a recycler, either as the top-level list loaded by
 * `PublicServicesController` or as the children of a `ServiceItem` passed in the arguments. For
 * the top level, `onStart` registers an observer on the controller's `services` and calls
 * `refresh`, and `onStop` removes it. Each `ListData` update goes through `checkError`, which can
 * hand the error to the flow, and then to the inner `Adapter`. The adapter chooses a loading row,
 * an error row, an empty row or service rows from the current state. Taps on items, search, retry
 * and the change-user menu item are all forwarded to `PublicServicesFlow`.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.ServiceListFragmentBinding
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.main.view.services.SearchItemAct
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow
import kz.garroro.mobile.modules.publicservices.controller.PublicServicesController
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.view.BindingRecyclerAdapter

class PublicServicesFragment : BaseFragment(), ServiceItemAct, SearchItemAct, ListErrorAct {

    companion object {

        private const val ARG_PARENT_ITEM =
            "kz.garroro.mobile.PublicServicesFragment#ParentItem"

        fun create(parentItem: ServiceItem?): PublicServicesFragment {
            val fragment = PublicServicesFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_PARENT_ITEM, parentItem)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Set to the generic string in `onCreateView`, then replaced by the parent item's title in
     * `onStart` for nested levels.
     */
    override var title: String? = null

    override val flow: PublicServicesFlow? by Flow.FlowDelegate(PublicServicesFlow::class.java)

    private val adapter = Adapter()

    private lateinit var binding: ServiceListFragmentBinding

    private var parentItem: ServiceItem? = null
    /**
     * Created lazily, so nested levels that never reach the controller branch in `onStart` or
     * `onStop` don't construct it.
     */
    private val publicServiceController by lazy {
        PublicServicesController(actor)
    }

    private var serviceObserver: ListDataObserver<ServiceItem>? = null

    /**
     * Only failures marked action-unavailable or update-required reach the flow;
     * action-unavailable is checked first, so it wins when both flags are set. Any other failure
     * is shown only through the adapter's error row.
     */
    private fun checkError(data: ListData<ServiceItem>) {
        if (data is ListData.Failed<*>) {
            if (data.error.isActionUnavailable) {
                flow?.onActionUnavailable(data.error.title)
            } else if (data.error.isUpdateRequired) {
                flow?.onUpdateRequired(data.error.title, data.error.description)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The change-user menu item is inflated only for users who are not authorized.
        if (userUnit.userController.authorized.not()) {
            inflater.inflate(R.menu.menu_change_user, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        title = getString(R.string.publicservices)
        // A null parent means the top-level list loaded through the controller; a non-null one
        // means a nested level whose children are already in the parcel.
        parentItem = arguments?.getParcelable(ARG_PARENT_ITEM)
        binding = ServiceListFragmentBinding.inflate(inflater, container, false)
        binding.serviceRecycler.adapter = adapter
        binding.searchView.setOnClickListener { onWillSearch() }
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.change_user -> {
                flow?.onWillAuthorize()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBindingItemSelected(item: ServiceItem) {
        flow?.onItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // A nested level shows its parcelled children as already loaded, with no observer and no
        // network call. A null `items` becomes an empty list, which the adapter shows as the
        // no-data row.
        if (parentItem != null) {
            title = parentItem?.title
            adapter.setData(ListData.Loaded(parentItem?.items ?: emptyList()))
        } else {
            // A new observer is created on each start and paired with the removal in `onStop`, so
            // stopped fragments receive no updates.
            serviceObserver = object : ListDataObserver<ServiceItem>(actor) {
                override fun onChanged(data: ListData<ServiceItem>) {
                    checkError(data)
                    adapter.setData(data)
                    // The pull-to-refresh spinner shows only while reloading a non-empty list. An
                    // empty Loading state shows the adapter's loading row instead.
                    binding.serviceRecycler.isRefreshing =
                        data is ListData.Loading && data.items.isNotEmpty()
                }
            }
            publicServiceController.services.addObserver(serviceObserver)
            // `refresh` runs after the observer is attached so that the observer receives the
            // result.
            publicServiceController.refresh()
        }
    }

    override fun onStop() {
        super.onStop()
        // Uses the same null check as `onStart`, so removal happens only when an observer was
        // actually registered.
        if (parentItem == null) {
            publicServiceController.services.removeObserver(serviceObserver)
        }
    }

    /**
     * Called from the error row, which binds this fragment as its `ListErrorAct`.
     */
    override fun onWillRetryLoadList() {
        publicServiceController.refresh()
    }

    override fun onWillSearch() {
        flow?.onWillSearch("Publicservices")
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as an empty Loading state, so a single loading row shows before the first update
         * arrives.
         */
        private var data: ListData<ServiceItem> = ListData.Loading(emptyList())

        fun setData(data: ListData<ServiceItem>) {
            this.data = data
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Never returns less than 1, so an empty list still gets one placeholder row. For
            // example, 0 items gives 1 row and 5 items give 5.
            return data.items.size.coerceAtLeast(1)
        }

        @LayoutRes
        override fun layoutIdForPosition(position: Int): Int {
            // Placeholder layouts apply only when the list is empty. An empty Failed state and an
            // empty state of any other kind share the error layout and differ only in what
            // `bindingForPosition` binds.
            return when {
                data.items.isEmpty() && data is ListData.Loading ->
                    R.layout.payments_main_common_list_loading_item
                (data.items.isEmpty() && data is ListData.Failed) -> R.layout.payments_main_common_list_error_item
                data.items.isEmpty() -> R.layout.payments_main_common_list_error_item
                else -> R.layout.publicservices_service_item
            }
        }

        /**
         * Returns the binding object and the action handler for a row. Only the Failed placeholder
         * and real items get this fragment as a handler, so the empty no-data row offers no retry.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            // Copying the `var` into a local lets the `is ListData.Failed` check smart-cast, so
            // `data.error` can be read below.
            val data = this.data
            return when {
                data.items.isEmpty() && data is ListData.Loading -> Pair(null, null)
                (data.items.isEmpty() && data is ListData.Failed) -> {
                    // Throws if the drawable can't be loaded rather than binding a row without an
                    // image.
                    val drawable = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services) ?: throw IllegalStateException("Context is null")
                    // Falls back to the default error string when the failure carries no title.
                    val title = data.error.title ?: getString(R.string.error_default)
                    Pair(
                        ListErrorObj(drawable, title),
                        this@PublicServicesFragment
                    )
                }
                data.items.isEmpty() -> {
                    val drawable = ContextCompat.getDrawable(App.context, R.drawable.ic_no_services) ?: throw IllegalStateException("Context is null")
                    val title = getString(R.string.payments_main_categories_no_data)
                    Pair(ListErrorObj(drawable, title), null)
                }
                else -> {
                    Pair(
                        itemFor(position),
                        this@PublicServicesFragment
                    )
                }
            }
        }

        /**
         * Returns null for any position outside the list, e.g. position 3 in a 3-item list.
         */
        private fun itemFor(position: Int): ServiceItem? {
            return if (data.items.isNotEmpty() && data.items.size > position && position >= 0) {
                data.items[position]
            } else {
                null
            }
        }
    }
}

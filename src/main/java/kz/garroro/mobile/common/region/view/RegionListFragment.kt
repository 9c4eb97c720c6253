/*
 * Shows the host's regions in a pull-to-refresh list with a toolbar search filter, and reports a
 * tapped region to the host before popping the back stack. The host context must implement
 * RegionListDelegate, whose regionController supplies the data and handles refreshes. onCreateView
 * subscribes to the controller's region groups and asks for a refresh. Each update flattens the
 * groups into the regions field, which search queries then filter. onResume shows the action bar
 * and hides the header, and onDestroyView unsubscribes and restores both from the arguments. The
 * inner Adapter turns each list state into a row object and its handler.
 */
package kz.garroro.mobile.common.region.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.toItems
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionItem
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonSearchListFragmentBinding
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.view.widgets.ToolbarSearchView

/**
 * Фрагмент выбора региона: список регионов с поиском
 */
class RegionListFragment : BaseFragment(), RegionListItemAct, ListErrorAct {

    override val flow by Flow.FlowDelegate(Flow::class.java)

    override val title: String? get() = getString(R.string.region_select)

    /**
     * Compares by equality with the controller's current selection, so with no controller the
     * selection is null and every region reads as unselected.
     */
    override fun isSelected(region: Region): Boolean {
        return delegate.regionController?.selectedRegion == region
    }

    companion object {
        const val ARG_APP_BAR_VISIBLE = "kz.garroro.mobile.common.region.view#AppBarVisibleState"
        const val ARG_HEADER_VISIBLE = "kz.garroro.mobile.common.region.view#HeaderVisibleState"
    }

    /**
     * Read from the arguments each time. Bundle.getBoolean gives false for a missing key, so
     * without the argument onDestroyView hides the bar or header.
     */
    private val lastActionBarVisibleState
        get() = getArgs<Bundle>().getBoolean(ARG_APP_BAR_VISIBLE)
    private val lastHeaderVisibleState
        get() = getArgs<Bundle>().getBoolean(ARG_HEADER_VISIBLE)

    private lateinit var bindings: CommonSearchListFragmentBinding
    private lateinit var regionsObserver: ListDataObserver<RegionGroup>
    private lateinit var adapter: RegionListItemAdapter
    private lateinit var delegate: RegionListDelegate
    /**
     * The full flattened list from the last update, which search filters. It is empty until the
     * first update arrives, so early queries match nothing.
     */
    private var regions: List<RegionItem> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement RegionListDelegate.
        delegate = context as RegionListDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = CommonSearchListFragmentBinding.inflate(inflater, container, false)
        // The adapter starts as Loading with no items, so a single loading row shows until the
        // first update.
        adapter = Adapter()

        bindings.apply {
            searchEmptyView.visibility = View.GONE
            searchRecyclerView.visibility = View.VISIBLE
            searchRecyclerView.apply {
                adapter = this@RegionListFragment.adapter
                // A manual pull forces a refresh. The observer below clears the spinner when the
                // result arrives.
                allowRefresh {
                    delegate.regionController?.forceRefresh()
                }
            }
        }

        // Each update shows the whole flattened list as Loaded, or passes the controller's state
        // through while it has no items, and stops the pull-to-refresh spinner. It also replaces
        // any filtered search result on screen with the full list.
        regionsObserver = object : ListDataObserver<RegionGroup>(actor) {
            override fun onChanged(data: ListData<RegionGroup>) {
                regions = data.items.toItems()
                adapter.setRegions(if (data.items.isEmpty()) data.copy(regions) else ListData.Loaded(regions))

                bindings.searchRecyclerView.isRefreshing = false
            }
        }
        // The observer is registered before refresh() is requested, so the update that the request
        // produces reaches it.
        delegate.regionController?.regionGroups?.addObserver(regionsObserver)

        delegate.regionController?.refresh()

        return bindings.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing here stops later updates from touching bindings that belong to the
        // destroyed view.
        delegate.regionController?.regionGroups?.removeObserver(regionsObserver)
        baseActivity?.run {
            // Reverts the changes made in onResume to the states the caller passed in the
            // arguments.
            if (lastActionBarVisibleState) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }

            headerView?.isVisible = lastHeaderVisibleState
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.run {
            // walk backwards so removals do not shift the remaining indices
            for (index in size() - 1 downTo 0) {
                this.removeItem(getItem(index).itemId)
            }
        }
        inflater.inflate(R.menu.search_menu, menu)
        // The cast fails if the search_item action view in the menu is not a ToolbarSearchView.
        val searchView = menu.findItem(R.id.search_item).actionView as ToolbarSearchView

        setupSearch(searchView)
    }

    private fun setupSearch(searchView: ToolbarSearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Case-insensitive substring match on the local name in the default locale.
                // Regions whose local name is null never match. An empty query matches every other
                // region, because contains("") is true, so clearing the field shows them all
                // again.
                val filteredList = regions.filter { region ->
                    region.region.name.local?.lowercase(java.util.Locale.getDefault())
                        ?.contains(query.lowercase(java.util.Locale.getDefault())) == true
                }
                // A query with no matches swaps the list for a text view, so the adapter never
                // receives an empty filtered result.
                if (filteredList.isEmpty()) {
                    showEmptyView(query)
                } else {
                    showSearchResult(filteredList)
                }
                return true
            }
        })

        // Pull-to-refresh is off while the search view is attached, because a refresh would
        // replace the filtered rows with the full list.
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                bindings.searchRecyclerView.isAllowRefresh = false
            }

            override fun onViewDetachedFromWindow(v: View?) {
                bindings.searchRecyclerView.isAllowRefresh = true
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.search_item).run {
            isVisible = true
            isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.run {
            supportActionBar?.show()
            headerView?.isVisible = false
        }
    }

    override fun onWillRetryLoadList() {
        delegate.regionController?.forceRefresh()
    }

    /**
     * The host is told first, then this screen is removed from the back stack.
     */
    override fun onSelect(region: Region) {
        delegate.onRegionSelected(region)
        parentFragmentManager.popBackStack()
    }

    private fun showSearchResult(result: List<RegionItem>) {
        bindings.apply {
            searchEmptyView.visibility = View.GONE
            searchRecyclerView.visibility = View.VISIBLE
        }
        adapter.setRegions(ListData.Loaded(result))
    }

    private fun showEmptyView(query: String?) {
        // getString needs an attached fragment and throws otherwise, so a query that arrives after
        // detach is ignored.
        if (isAdded) {
            bindings.apply {
                searchEmptyView.visibility = View.VISIBLE
                searchRecyclerView.visibility = View.GONE
                searchEmptyView.text = getString(R.string.search_empty, query)
            }
        }
    }

    /**
     * Each pair holds the row's binding object and its handler. The handler is this fragment for
     * region rows, so taps reach onSelect and isSelected.
     */
    private inner class Adapter : RegionListItemAdapter() {
        override fun bindingForPosition(
            data: ListData<RegionItem>,
            position: Int
        ) = when {
            // An empty Loading state has nothing to bind, and the adapter picks the loading layout
            // for it.
            data.items.isEmpty() && data is ListData.Loading -> null to null
            // The error's title is shown, or a default text if it has none. This fragment is
            // passed as handler, so a retry reaches onWillRetryLoadList.
            data.items.isEmpty() && data is ListData.Failed -> ListErrorObj(
                ContextCompat.getDrawable(App.context, R.drawable.ic_no_internet_gray)
                    ?: error("Context is null"),
                data.error.title ?: getString(R.string.error_default)
            ) to this@RegionListFragment
            // Any other empty state shows the internet-unavailable message with no handler, so it
            // offers no retry.
            data.items.isEmpty() -> {
                val errorIconGray =
                    ContextCompat.getDrawable(App.context, R.drawable.ic_no_internet_gray)
                        ?: error("Context is null")

                ListErrorObj(
                    icon = errorIconGray,
                    label = getString(R.string.internet_unavailable_title)
                ) to null
            }
            else -> data.items.getOrNull(position)?.region to this@RegionListFragment
        }
    }
}

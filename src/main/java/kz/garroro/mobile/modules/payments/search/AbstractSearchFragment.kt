/*
 * Runs a payment-service search screen: text typed into the toolbar search view is throttled, sent
 * to PaymentSearchAction, and the result drives one recycler adapter. Query changes and submits go
 * to launchSearch, which posts a SearchTask on the handler after a delay. When that task completes
 * it replaces Adapter.state, and the adapter then chooses each row's layout and binding from that
 * state. The query is kept in arguments and saved state, and is pushed back into the search view
 * when the menu is rebuilt. onCreateView must run before any query arrives, because it creates the
 * adapter and handler that launchSearch uses.
 */
package kz.garroro.mobile.modules.payments.search

import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentSearchEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct
import kz.garroro.mobile.modules.payments.search.action.PaymentSearchAction
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.ToolbarSearchView

abstract class AbstractSearchFragment : BaseFragment(), ServiceItemAct {

    private lateinit var adapter: Adapter
    private lateinit var handler: Handler
    /**
     * The most recently posted task, kept so that a newer query or onDestroyView can remove it
     * before it runs; removing a task that has already run does nothing.
     */
    private var searchTask: Runnable? = null

    protected lateinit var startedFrom: String
    /**
     * The query to restore, read in onCreateView and put back into the search view in
     * onCreateOptionsMenu.
     */
    protected var searchText: String? = null

    protected var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // A missing argument becomes an empty string, which is passed unchanged to the analytics
        // event.
        startedFrom = arguments?.getString(ARG_STARTED_FROM) ?: ""
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)

        menu.removeItem(R.id.change_user)

        val searchItem = menu.findItem(R.id.search_item)
        // The search field is expanded at once, and collapsing it is handled as a back press that
        // leaves the screen.
        searchItem.expandActionView()

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                baseActivity?.onBackPressed()
                return true
            }
        })

        // The menu's action view must be a ToolbarSearchView, otherwise this cast throws
        // ClassCastException.
        val searchView = searchItem.actionView as ToolbarSearchView

        searchView.queryHint = searchView.context.getString(R.string.search_hint)
        searchView.setOnQueryTextFocusChangeListener { v, hasFocus -> if (!hasFocus) UiUtils.hideKeyboard(v) }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean {
                launchSearch(text.trim())

                this@AbstractSearchFragment.searchView?.clearFocus()
                this@AbstractSearchFragment.searchView?.let(UiUtils::hideKeyboard)

                return true
            }

            override fun onQueryTextChange(text: String): Boolean {
                // Text longer than 30 characters is cut back to 30 with setQuery. That call fires
                // onQueryTextChange again with the shorter text, which then takes the else branch
                // and searches.
                if (text.length > SEARCH_TEXT_MAX_LENGTH) {
                    this@AbstractSearchFragment.searchView?.setQuery(text.substring(0, SEARCH_TEXT_MAX_LENGTH), false)
                } else {
                    // Blank or whitespace-only text launches nothing, so the adapter keeps its
                    // previous state.
                    text.trim().takeIf(String::isNotEmpty)?.let(::launchSearch)
                }

                return true
            }
        })

        this.searchView = searchView

        super.onCreateOptionsMenu(menu, inflater)

        // setQuery with submit false fires onQueryTextChange, so restoring the saved text also
        // starts a search for it.
        searchText?.let {
            actor.execute {
                this@AbstractSearchFragment.searchView?.setQuery(it, false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        adapter = Adapter()
        handler = Handler()

        // Saved state takes priority over arguments. launchSearch writes every query into
        // arguments, so they hold the latest text even without saved state.
        searchText = savedInstanceState?.getString(ARG_SEARCH_TEXT)
                ?: arguments?.getString(ARG_SEARCH_TEXT)

        return SwipeRecycler(requireContext()).apply {
            adapter = this@AbstractSearchFragment.adapter
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_SEARCH_TEXT, searchView?.query.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels a pending throttled search so that none is started after the view is gone.
        searchTask?.let(handler::removeCallbacks)
    }

    private fun launchSearch(searchText: String) {
        // The text is stored before the resumed check, so a query typed while not resumed is still
        // kept for restoring.
        arguments?.putString(ARG_SEARCH_TEXT, searchText)

        if (!actor.isResumed) {
            return
        }

        with(searchTask) { if (this != null) handler.removeCallbacks(this) }

        // && binds tighter than ||, so a search runs for three or more characters, or for any
        // non-empty text starting with a digit. For example, "ab" shows no rows, "7" is searched
        // and "abc" is searched.
        if (searchText.length >= SEARCH_TEXT_MIN_LENGTH || searchText.isNotEmpty() && searchText[0].isDigit()) {
            // A loading row shows at once, and the request starts 500 ms later. Typing again
            // within that time removes the pending task and posts a new one.
            adapter.state = State(searchText, Status.LOADING)

            val task = SearchTask(searchText)
            handler.postDelayed(task, SEARCH_DELAY)
            searchTask = task

        } else {
            // A short query empties both lists, so getItemCount returns 0 and the list is blank.
            adapter.state = State(searchText, Status.LOADED)
        }
    }

    abstract fun onItemSelected(item: ServiceItem)

    override fun onBindingItemSelected(item: ServiceItem) = onItemSelected(item)

    private inner class SearchTask(private val searchText: String) : Runnable {

        // On failure, a single failed row is shown carrying the query text. On success, the
        // response lists replace the state.
        override fun run() = PaymentSearchAction.call(searchText).onComplete(actor) { result ->
            when (result) {
                is AsyncResult.Success -> onSuccess(result.data)
                is AsyncResult.Failure -> adapter.state = State(searchText, Status.FAILED)
            }
        }

        private fun onSuccess(response: PaymentSearchAction.Response) {
            adapter.state = State(searchText, Status.LOADED, response.items, response.recommendedItems)
            // Logs the query, the entry point, the "view" action and the count of main items only;
            // recommended items are not counted.
            PaymentsLogger.log(PaymentSearchEvent(searchText, startedFrom, "view", response.items.size.toString()))
        }
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Each assignment redraws the whole list. State is always replaced as a whole, never
         * changed in place.
         */
        var state: State = State("", Status.LOADED)
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * With recommendations, positions 0 and 1 are header rows, so recommended items start at
         * position 2. For example, with three recommendations, positions 2 to 4 map to indices 0
         * to 2. Without recommendations, the position indexes items directly.
         */
        private fun itemFor(position: Int) = when {
            state.recommendedItems.isNotEmpty() && position - 2 >= 0 && state.recommendedItems.size > position - 2 -> state.recommendedItems[position - 2]
            state.items.isNotEmpty() && position >= 0 && state.items.size > position -> state.items[position]
            else -> null
        }

        /**
         * Loading and failed states show one row. Recommendations give their size plus two header
         * rows and ignore items, so four recommendations give six rows. Otherwise the count equals
         * the number of items.
         */
        override fun getItemCount(): Int = when {
            state.status == Status.LOADING || state.status == Status.FAILED -> 1
            state.recommendedItems.isNotEmpty() -> state.recommendedItems.size + 2
            else -> state.items.size
        }

        override fun layoutIdForPosition(position: Int) = when {
            state.status == Status.LOADING -> R.layout.payments_main_services_search_loading_item
            state.status == Status.FAILED -> R.layout.payments_main_services_search_failed_item
            // With recommendations, row 0 reuses the failed-item layout, bound to a
            // SearchFailedObj whose status is LOADED, and row 1 is the info row.
            position == 0 && state.recommendedItems.isNotEmpty() -> R.layout.payments_main_services_search_failed_item
            position == 1 && state.recommendedItems.isNotEmpty() -> R.layout.payments_main_services_search_info_item
            itemFor(position)?.type == ItemType.WEB_ITEM -> R.layout.payments_main_services_guide_item
            itemFor(position)?.type == ItemType.DIVIDER -> R.layout.payments_main_services_divider_item
            else -> R.layout.payments_main_services_service_item
        }

        /**
         * The first value is the object bound to the row, and the second is the fragment acting as
         * the row's ServiceItemAct. Only plain service rows get the fragment, so only they route
         * selection to onItemSelected.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, AbstractSearchFragment?> = when {
            state.status == Status.LOADING -> Pair(null, null)
            state.status == Status.FAILED -> Pair(SearchFailedObj(state.searchText, state.status), null)
            position == 0 && state.recommendedItems.isNotEmpty() -> Pair(SearchFailedObj(state.searchText, state.status), null)
            position == 1 && state.recommendedItems.isNotEmpty() -> Pair(null, null)
            itemFor(position)?.type == ItemType.WEB_ITEM -> Pair(itemFor(position), null)
            itemFor(position)?.type == ItemType.DIVIDER -> Pair(null, null)
            else -> Pair(itemFor(position), this@AbstractSearchFragment)
        }
    }

    /**
     * Fields are written and read in the same order: text, status ordinal, items, then recommended
     * items. Changing one side without the other corrupts parcels.
     */
    data class State(
            var searchText: String,
            var status: Status,
            var items: List<ServiceItem> = emptyList(),
            var recommendedItems: List<ServiceItem> = emptyList()
    ) : KParcelable {

        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {

            // A null text or a status of -1 throws. Any other int indexes Status.values(), so
            // reordering the enum changes the meaning of parcelled states.
            override fun createFromParcel(source: Parcel) = State(
                    source.readString() ?: error("Expected String, got null"),
                    source.readInt().let { if (it == -1) error("Expected ${Status::class.java.simpleName}, got null") else Status.values()[it] },
                    source.createTypedArrayList(ServiceItem.CREATOR) ?: expectedArrayList(),
                    source.createTypedArrayList(ServiceItem.CREATOR) ?: expectedArrayList()
            )

            override fun newArray(length: Int): Array<State?> = arrayOfNulls(length)

            // A missing list is logged and replaced with an empty one
            private fun expectedArrayList(): ArrayList<ServiceItem> {
                Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
                return ArrayList()
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(searchText)
            dest.writeInt(status.ordinal)
            dest.writeTypedList(items)
            dest.writeTypedList(recommendedItems)
        }
    }

    /**
     * LOADING and FAILED replace the whole list with a single row. Only LOADED shows the result
     * lists.
     */
    enum class Status {
        LOADED,
        LOADING,
        FAILED
    }

    companion object {
        const val ARG_SEARCH_TEXT = "kz.garroro.mobile.SearchFragment#SearchText"
        const val ARG_STARTED_FROM = "kz.garroro.mobile.SearchFragment#StartedFrom"

        /**
         * Throttling delay before a query is sent.
         */
        private const val SEARCH_DELAY = 500L // ms
        private const val SEARCH_TEXT_MAX_LENGTH = 30
        private const val SEARCH_TEXT_MIN_LENGTH = 3
    }
}

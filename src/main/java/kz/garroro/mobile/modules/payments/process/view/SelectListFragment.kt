/*
 * Shows a searchable, paged list of options for one payment parameter and writes the user's choice
 * back into the payment flow. create() packs the arguments, and onCreate reads them back.
 * onActivityCreated then builds a SelectOptionsRepository, seeded with the options of the flow
 * parameter found at paramPath. Between onStart and onStop an observer pushes each LongValueData
 * from the repository into the inner Adapter. Typing in the toolbar search view posts a delayed
 * SearchTask on a Handler, and scrolling near the end requests more rows in SERVER search mode. A
 * tap either launches a redirect URL or sets the parameter value, fires the optional event and
 * pops the fragment.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.LongValueData
import kz.garroro.mobile.core.async.model.LongValueDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.databinding.PaymentSelectListFragmentBinding
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.Search
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.SelectOptionsData
import kz.garroro.mobile.modules.payments.process.controller.SelectOptionsRepository
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.EndlessScrollListener
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.ToolbarSearchView

@Suppress("TooManyFunctions")
class SelectListFragment : BaseFragment(),
    SelectListAct {

    /**
     * Set only in onCreate from the arguments; onCreate throws if it is absent, so the adapter can
     * read it without a null check.
     */
    private lateinit var paramId: String

    private lateinit var pageIndex: PageIndex

    /**
     * Locates the flow parameter whose options seed the repository and which receives the chosen
     * option; when null, both steps are skipped.
     */
    private var paramPath: ParamPath? = null

    /**
     * Current value of the parameter, handed to every SelectOptionObj row.
     */
    private var selectedVal: String? = null

    override var title: String? = null

    /**
     * When null the options menu is never enabled, no search is scheduled and scrolling never
     * loads more.
     */
    private var search: Search? = null

    /**
     * Optional event fired after a selection; the fragment pops only once it completes.
     */
    private var event: Event? = null

    private var dataType: String? = null

    private var addParams: List<AddParameter> = emptyList()

    private var pageSize: Int = 0

    /**
     * Null until onActivityCreated constructs it and again after onDestroy; every use is
     * null-safe, so callbacks in those windows do nothing.
     */
    private var optionsRepository: SelectOptionsRepository? = null

    private lateinit var binding: PaymentSelectListFragmentBinding

    private lateinit var adapter: Adapter

    private lateinit var handler: Handler

    /**
     * The last delayed search posted to handler, kept so the next keystroke can cancel it before
     * it runs.
     */
    private var searchTask: Runnable? = null

    /**
     * Query read from saved state in onActivityCreated and put back into the search view in
     * onCreateOptionsMenu.
     */
    private var restoredString: String = ""

    /**
     * Created in onStart and removed and cleared in onStop, so each start subscribes exactly one
     * new observer.
     */
    private var observer: LongValueDataObserver<in SelectOptionsData>? = null

    private var optionRecycler: RecyclerView? = null

    private val SEARCH_QUERY = "SEARCH_QUERY"

    private var searchView: ToolbarSearchView? = null

    override val flow by Flow.delegate<PaymentProcessFlow>()

    /**
     * Turns one LongValueData into rows. When loaded, options come first, then a divider row at
     * index options.size, then alternatives. With 3 options and 2 alternatives there are 6 rows:
     * 0–2 options, 3 divider, 4–5 alternatives.
     */
    private inner class Adapter : BindingRecyclerAdapter() {

        // Starts in the Loaded state so the value-based rules below have something to read before
        // the repository first emits.
        private var data: LongValueData<SelectOptionsData> =
            LongValueData.Loaded(SelectOptionsData())

        // A state change can change the kind of every row, so the whole list is invalidated rather
        // than single items.
        fun setData(data: LongValueData<SelectOptionsData>) {
            this.data = data
            notifyDataSetChanged()
        }

        // Branches are checked in order, and the first match wins. With no options, 2 alternatives
        // and search text "ab", the fourth branch gives 3 rows: a no-match header plus the two
        // alternatives. With both lists empty the third branch gives a single row, whatever the
        // text.
        override fun getItemCount(): Int {
            return when {
                data is LongValueData.Loading -> 1
                data is LongValueData.Failed -> 1
                data.value!!.options.isEmpty() && data.value!!.alternatives.isEmpty() -> 1
                data.value!!.options.isEmpty() && data.value!!.searchText.isNotBlank() -> data.value!!.alternatives.size.inc()
                data.value!!.options.isEmpty() && data.value!!.alternatives.isNotEmpty() -> data.value!!.alternatives.size
                data.value!!.alternatives.isEmpty() && data.value!!.options.isNotEmpty() -> data.value!!.options.size
                // one extra row for the divider between options and alternatives
                else -> (data.value!!.options.size + data.value!!.alternatives.size).inc()
            }
        }

        // Returns the row's bound object and, for selectable rows, the fragment itself. The branch
        // order mirrors layoutIdForPosition, so each object lands in the layout built for it.
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return when {
                data is LongValueData.Loading -> Pair(null, null)
                // Failed and empty states share one row carrying the current search text and
                // whether loading failed.
                data is LongValueData.Failed ->
                    Pair(SelectOptionFailedObj(data.value!!.searchText, data is LongValueData.Failed), null)
                data.value!!.options.isEmpty() && data.value!!.alternatives.isEmpty() ->
                    Pair(SelectOptionFailedObj(data.value!!.searchText, data is LongValueData.Failed), null)
                // No-match header at the top, shown above the alternatives when the search found
                // no options.
                position == 0 && data.value!!.options.isEmpty() && data.value!!.searchText.isNotBlank() ->
                    Pair(SelectOptionFailedObj(data.value!!.searchText, false), null)
                // The divider row sits exactly at index options.size and binds nothing.
                data.value!!.options.isNotEmpty() && data.value!!.alternatives.isNotEmpty() && position == data.value!!.options.size ->
                    Pair(null, null)
                itemFor(position) is ListOption.Alternative -> {
                    val obj = (itemFor(position) as ListOption.Alternative)
                    val title = obj.alternative.title.local
                    val description = obj.alternative.description?.local
                    Pair(
                        AlternativeOptionObj(
                            title,
                            description,
                            obj.alternative.actionUrl
                        ),
                        this@SelectListFragment
                    )
                }
                // Options rows also get selectedVal, paramId and pageIndex, so a tap can report
                // which parameter and page it belongs to.
                itemFor(position) is ListOption.Main -> Pair(
                    SelectOptionObj(
                        (itemFor(position) as ListOption.Main).option,
                        selectedVal,
                        paramId,
                        pageIndex
                    ),
                    this@SelectListFragment
                )
                else -> Pair(null, null)
            }
        }

        // Must stay in step with bindingForPosition and getItemCount; a mismatched branch would
        // bind an object to the wrong layout.
        override fun layoutIdForPosition(position: Int): Int {
            return when {
                data is LongValueData.Loading -> R.layout.payments_main_services_search_loading_item
                data is LongValueData.Failed -> R.layout.widget_select_search_failed
                data.value!!.options.isEmpty() && data.value!!.alternatives.isEmpty() -> R.layout.widget_select_search_failed
                position == 0 && data.value!!.options.isEmpty() && data.value!!.searchText.isNotBlank() -> R.layout.widget_select_search_failed
                data.value!!.options.isNotEmpty() && data.value!!.alternatives.isNotEmpty() && position == data.value!!.options.size -> R.layout.widget_select_divider
                itemFor(position) is ListOption.Alternative -> R.layout.payment_select_list_alternative_item
                else -> R.layout.payment_select_list_item
            }
        }

        // Maps an adapter position to a list entry. Positions below options.size are options. Past
        // the divider, options.size + 1 is subtracted: with 3 options, position 4 becomes
        // alternatives[0]. With no options, a non-empty search text shifts alternatives down by
        // one for the header row.
        private fun itemFor(position: Int): ListOption? =
            when {
                position < data.value!!.options.size -> ListOption.Main(data.value!!.options[position])
                data.value!!.options.isNotEmpty() && data.value!!.alternatives.isNotEmpty() && position > data.value!!.options.size -> {
                    ListOption.Alternative(data.value!!.alternatives[position - data.value!!.options.size - 1])
                }
                data.value!!.options.isEmpty() && data.value!!.alternatives.isNotEmpty() -> {
                    when {
                        data.value!!.searchText.isNotEmpty() ->
                            ListOption.Alternative(data.value!!.alternatives[position - 1])
                        else -> ListOption.Alternative(data.value!!.alternatives[position])
                    }
                }
                else -> null
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PaymentSelectListFragmentBinding.inflate(inflater, container, false)
        // The menu, and with it the search view, exists only when search settings were passed in.
        setHasOptionsMenu(search != null)
        adapter = Adapter()
        // The no-argument Handler uses the calling thread's looper, the main thread here, so
        // delayed searches run on the UI thread.
        handler = Handler()
        optionRecycler = binding.optionRecycler
        optionRecycler?.adapter = adapter
        optionRecycler?.layoutManager = LinearLayoutManager(requireContext())
        val layoutManager = optionRecycler?.layoutManager as LinearLayoutManager
        optionRecycler?.addOnScrollListener(
            EndlessScrollListener(layoutManager, 5) {
                // Only SERVER mode pages through results; in other modes the end-of-list callback
                // is ignored.
                if (search?.mode == SearchMode.SERVER) {
                    optionsRepository?.loadMore()
                }
            }
        )
        return binding.root
    }

    /**
     * Restores the saved query and builds the repository. Any exception is logged and shows an
     * error popup whose button pops the fragment. In that case the repository stays null and the
     * list never receives data.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val f = {
            optionsRepository = SelectOptionsRepository(
                actor, paramPath?.let { flow?.getParameter(it)?.options } ?: listOf(),
                paramId, search, addParams, dataType, pageSize
            )
        }
        // The try yields null on success or the caught exception, so the error handling runs
        // outside the try block.
        val e = try {
            savedInstanceState?.let { state ->
                state.getString(SEARCH_QUERY)?.let { restoredString = it }
            }
            f()
            null
        } catch (ex: Exception) {
            ex
        }
        if (e != null) {
            log.error(Exception("Exception occurred when constructing SelectOptionsRepository", e))
            AlertPopup(R.string.error_default)
                .addButton(getString(R.string.ok_caps)) { baseActivity?.popFragment() }
                .showAlert(actor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments come from create(); missing arguments, paramId or pageIndex throw at once.
        arguments?.let {
            title = it.getString(ARGS_SELECT_LIST_TITLE)
            search = it.getParcelable(ARGS_SELECT_LIST_SEARCH)
            selectedVal = it.getString(ARGS_SELECT_LIST_VALUE)
            paramId = it.getString(ARGS_SELECT_LIST_PARAM_ID)
                ?: throw IllegalArgumentException("ParamId is null, create fragment through static create() fun")
            pageIndex = it.getParcelable(ARGS_SELECT_LIST_PAGE_INDEX)
                ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")
            event = it.getParcelable(ARGS_SELECT_LIST_EVENT)
            dataType = it.getString(ARGS_SELECT_LIST_DATA_TYPE)
            // getInt returns 0 when the key is absent.
            pageSize = it.getInt(ARGS_SELECT_LIST_PAGE_SIZE)
                ?: throw IllegalArgumentException("PageSize is null, create fragment through static create() fun")
            addParams = it.getParcelableArrayList(ARGS_SELECT_LIST_ADD_PARAMS) ?: emptyList()
            paramPath = it.getParcelable(ARGS_SELECT_LIST_PARAM_PATH)
        } ?: throw IllegalArgumentException("ParamId is null, create fragment through static create() fun")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        menu.removeItem(R.id.change_user)
        val searchItem = menu.findItem(R.id.search_item)
        // The search field opens expanded at once. Collapsing it goes back, so closing the search
        // leaves this screen.
        searchItem.expandActionView()
        searchView = searchItem.actionView as ToolbarSearchView
        searchView?.queryHint = title

        searchView?.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Text changes are ignored until the repository exists; surrounding spaces are
                // trimmed before scheduling.
                optionsRepository?.let {
                    searchText(query.trim())
                }
                return true
            }

            // Submitting only drops focus, since each text change has already scheduled the
            // search.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView?.clearFocus()
                return true
            }
        })

        menu.findItem(R.id.search_item).setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                baseActivity?.onBackPressed()
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                return true
            }
        })

        if (restoredString.isNotEmpty()) {
            searchView?.setQuery(restoredString)
        }
    }

    /**
     * Alternative rows open their action URL through the navigation manager; nothing happens if no
     * route matches.
     */
    override fun onBindingUrlOptionSelected(url: UrlWrap) {
        navigationUnit.manager.forUrl(url)
            ?.launch(actor, false)
    }

    override fun onBindingOptionSelected(option: Option, paramId: String, pageIndex: PageIndex) {
        // A redirect URL takes precedence. It is launched only when isTrusted(null) returns true,
        // and either way the method returns without setting a value or popping.
        option.redirectUrl?.let {
            val url = UrlWrap.wrap(option.redirectUrl)
            if (url.isTrusted(null)) {
                val nav = (url)
                    .run {
                        navigationUnit.manager.forUrl(this)
                    }
                // Without an activity there is no actor to launch from, so the method returns.
                nav?.launch(baseActivity?.actor ?: return, false)
            }
            return
        }

        // Otherwise the option is written into the flow parameter, then the event is fired and the
        // fragment pops in its completion callback. With no event, or a null flow, the let yields
        // null and the elvis pops immediately.
        paramPath?.let {
            flow?.getParameter(it)?.setValueWithOption(option)
        }
        event?.let {
            flow?.callEvent(pageIndex, it, null) {
                baseActivity?.popFragment()
            }
        } ?: baseActivity?.popFragment()
    }

    /**
     * Debounces searching. Each call cancels the pending task, then posts a new one after
     * searchDelay ms if the mode is LOCAL, the text is empty, or the text reaches minChars. With
     * minChars 3 in another mode, "ab" only cancels the earlier task, while "" still schedules so
     * the list resets.
     */
    private fun searchText(searchText: String) {
        if (optionsRepository == null || !actor.isResumed) {
            return
        }
        searchTask?.let {
            handler.removeCallbacks(it)
        }
        search?.let { value ->
            if (value.mode == SearchMode.LOCAL
                || searchText.isEmpty()
                || searchText.length >= value.minChars
            ) {
                searchTask = value.let {
                    SearchTask(searchText).apply {
                        handler.postDelayed(this, value.searchDelay.toLong())
                    }
                }
            }
        }
    }

    /**
     * The bottom progress bar is visible only in the LoadingMore state; other states hide it.
     */
    private fun setData(data: LongValueData<SelectOptionsData>) {
        adapter.setData(data)
        binding.loadMoreProgress.visibility =
            if (data is LongValueData.LoadingMore) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the repository turns later search tasks and scroll callbacks into no-ops.
        optionsRepository = null
    }

    /**
     * Forces the search item visible and enabled each time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.search_item).apply {
            isVisible = true
            isEnabled = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current query under SEARCH_QUERY for onActivityCreated to restore.
        outState.putString(SEARCH_QUERY, searchView?.query.toString())
    }

    /**
     * Captures the text at posting time, so only the last query that survives the debounce reaches
     * the repository.
     */
    private inner class SearchTask(private val searchText: String) : Runnable {

        override fun run() {
            optionsRepository?.forceSearchText(searchText)
        }
    }

    /**
     * Subscribes a fresh observer each start. A full refresh is requested only when the search
     * view is absent or its query is blank; a non-blank query leaves the list to the search path.
     */
    override fun onStart() {
        super.onStart()
        observer = object : LongValueDataObserver<SelectOptionsData>(actor) {
            override fun onChanged(data: LongValueData<SelectOptionsData>) {
                setData(data)
            }
        }
        observer?.let { optionsRepository?.selectOptions?.addObserver(it) }
        if (searchView?.query?.toString().isNullOrBlank()) {
            optionsRepository?.forceRefresh()
        }
    }

    /**
     * Unsubscribes so the adapter gets no updates while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        observer?.let {
            optionsRepository?.selectOptions?.removeObserver(it)
        }
        observer = null
    }

    /**
     * Bundle keys shared by create() and onCreate.
     */
    companion object {

        private const val ARGS_SELECT_LIST_TITLE = "kz.garroro.mobile.SelectListFragment#Title"

        private const val ARGS_SELECT_LIST_SEARCH = "kz.garroro.mobile.SelectListFragment#Search"

        private const val ARGS_SELECT_LIST_VALUE = "kz.garroro.mobile.SelectListFragment#Value"

        private const val ARGS_SELECT_LIST_PARAM_ID = "kz.garroro.mobile.SelectListFragment#ParamId"

        private const val ARGS_SELECT_LIST_PAGE_INDEX = "kz.garroro.mobile.SelectListFragment#PageIndex"

        private const val ARGS_SELECT_LIST_EVENT = "kz.garroro.mobile.SelectListFragment#Event"

        private const val ARGS_SELECT_LIST_DATA_TYPE = "kz.garroro.mobile.SelectListFragment#DataType"

        private const val ARGS_SELECT_LIST_ADD_PARAMS = "kz.garroro.mobile.SelectListFragment#AddParams"

        private const val ARGS_SELECT_LIST_PAGE_SIZE = "kz.garroro.mobile.SelectListFragment#PageSize"

        private const val ARGS_SELECT_LIST_PARAM_PATH = "kz.garroro.mobile.SelectListFragment#ParamPath"

        /**
         * Builds the fragment with its arguments bundle; onCreate needs this bundle. A null
         * addParams is stored as null and read back as an empty list.
         */
        @Suppress("LongParameterList")
        fun create(
            value: String?,
            title: String?,
            paramId: String,
            pageIndex: PageIndex,
            search: Search?,
            event: Event?,
            dataType: String?,
            pageSize: Int,
            addParams: List<AddParameter>?,
            paramPath: ParamPath?
        ): SelectListFragment {
            val frag = SelectListFragment()
            frag.arguments = Bundle()
                .apply {
                    putString(ARGS_SELECT_LIST_TITLE, title)
                    putString(ARGS_SELECT_LIST_VALUE, value)
                    putString(ARGS_SELECT_LIST_PARAM_ID, paramId)
                    putParcelable(ARGS_SELECT_LIST_PAGE_INDEX, pageIndex)
                    putParcelable(ARGS_SELECT_LIST_SEARCH, search)
                    putParcelable(ARGS_SELECT_LIST_EVENT, event)
                    putString(ARGS_SELECT_LIST_DATA_TYPE, dataType)
                    putInt(ARGS_SELECT_LIST_PAGE_SIZE, pageSize)
                    putParcelableArrayList(ARGS_SELECT_LIST_ADD_PARAMS, addParams?.let { ArrayList(it) })
                    putParcelable(ARGS_SELECT_LIST_PARAM_PATH, paramPath)
                }
            return frag
        }
    }
}

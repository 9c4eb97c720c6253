/*
 * Keeps the option list for a selection screen and publishes it through selectOptions as Loading,
 * LoadingMore, Loaded or Failed states. With no search or a non-server mode, search text filters
 * the options passed to the constructor locally. In server mode, forceRefresh and forceSearchText
 * cancel any pending request and fetch page 0 again, and loadMore appends the following pages.
 * pageNumber, noMoreData and deferred are shared by all three, and each response callback runs
 * through the given actor.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.LongValueData
import kz.garroro.mobile.core.async.model.LongValueDataMutable
import kz.garroro.mobile.core.async.model.LongValueDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.Search
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.modules.payments.process.model.SearchOptionsRequest
import kz.garroro.mobile.modules.payments.process.model.SearchOptionsResponse

class SelectOptionsRepository(
    private var actor: Actor,
    items: List<Option>? = emptyList(),
    val paramId: String,
    val search: Search? = null,
    val addParams: List<AddParameter> = emptyList(),
    val dataType: String? = null,
    val pageSize: Int = 0
) {

    /**
     * A null items list counts as empty; this list seeds the first Loaded state and is the only
     * source for local filtering.
     */
    private val options = items ?: emptyList()
    /**
     * Starts as Loaded, so local mode shows the options without any request.
     */
    private val selectOptionsMutable = LongValueDataMutable<SelectOptionsData>(LongValueData.Loaded(SelectOptionsData(options)))
    /**
     * The request still in flight. Refresh and search cancel it before sending a new one, and each
     * callback clears it when done.
     */
    private var deferred: DeferredResult<SearchOptionsResponse>? = null
    /**
     * Zero-based index of the last page requested; refresh and search reset it to 0 and loadMore
     * raises it.
     */
    private var pageNumber = 0
    /**
     * Set when a page comes back shorter than pageSize; loadMore does nothing while it is true.
     */
    private var noMoreData = false

    init {
        if (search?.mode == SearchMode.SERVER) {
            // Every server request is built from these values, so server mode without them throws
            // IllegalArgumentException at construction.
            require(addParams.isNotEmpty() && dataType != null && pageSize != 0) {
                "Wrong arguments passed to ${this::class.java.simpleName}'s constructor: addParams.isEmpty = ${addParams.isEmpty()}, dataType=$dataType, pageSize=$pageSize"
            }
        }
    }

    val selectOptions: LongValueDataObservable<SelectOptionsData> get() = selectOptionsMutable.observable

    /**
     * Outside server mode this does nothing.
     */
    fun forceRefresh() {
        if (search?.mode == SearchMode.SERVER) {
            deferred?.cancel()
            noMoreData = false
            pageNumber = 0
            // Keeps the current options on screen while page 0 reloads.
            selectOptionsMutable.data = LongValueData.Loading(selectOptionsMutable.data.value)
            deferred = server.sendMessage(
                SearchOptionsRequest(addParams, pageSize, pageNumber, dataType),
                SearchOptionsResponse.READER
            )
            deferred?.onComplete(actor) { result ->
                when (result) {
                    is AsyncResult.Success -> {
                        // With pageSize 20, a response of 13 options marks the last page, while 20
                        // options leaves paging open.
                        noMoreData = result.data.options.size < pageSize
                        selectOptionsMutable.data = LongValueData.Loaded(SelectOptionsData(result.data.options, result.data.alternatives))
                    }
                    is AsyncResult.Failure -> {
                        // A cancelled request was replaced by a newer refresh or search, so it
                        // leaves the state to that request.
                        if (!result.error.isCancelled) {
                            selectOptionsMutable.data = LongValueData.Failed(selectOptionsMutable.data.value!!.copy(), result.error)
                        }
                    }
                }
                deferred = null
            }
        }
    }

    fun forceSearchText(text: String) {
        if (search?.mode == SearchMode.SERVER) {
            deferred?.cancel()
            pageNumber = 0
            noMoreData = false
            // Stores the text right away, so a later loadMore sends the same key as this search.
            selectOptionsMutable.data = LongValueData.Loading(selectOptionsMutable.data.value!!.copy(searchText = text))
            // Empty text sends addParams unchanged; otherwise the text travels as an extra
            // parameter under paramId.
            deferred = server.sendMessage(
                SearchOptionsRequest(
                    if (text.isNotEmpty()) addParams + AddParameter(paramId, text) else addParams,
                    pageSize,
                    pageNumber,
                    dataType
                ),
                SearchOptionsResponse.READER
            )
            deferred?.onComplete(actor) { result ->
                when (result) {
                    is AsyncResult.Success -> {
                        noMoreData = result.data.options.size < pageSize
                        selectOptionsMutable.data = LongValueData.Loaded(
                            SelectOptionsData(result.data.options, result.data.alternatives, text)
                        )
                    }
                    is AsyncResult.Failure -> {
                        if (!result.error.isCancelled) {
                            // A failed search clears the options and keeps only the text.
                            selectOptionsMutable.data = LongValueData.Failed(
                                SelectOptionsData(searchText = text),
                                result.error
                            )
                        }
                    }
                }
                deferred = null
            }
        } else {
            // Local mode matches the text against label or description, ignoring case, and sends
            // no request. An option whose fields are both null never matches, even for empty text.
            selectOptionsMutable.data = LongValueData.Loaded(SelectOptionsData(options.filter {
                it.label?.local?.contains(text.lowercase(), true) == true || it.description?.local?.contains(text.lowercase(), true) == true
            }, searchText = text))
        }
    }

    fun loadMore() {
        // Ignores the call while any load is running or once the last page has arrived.
        if (search?.mode == SearchMode.SERVER &&
            (selectOptionsMutable.data !is LongValueData.Loading && selectOptionsMutable.data !is LongValueData.LoadingMore) &&
            !noMoreData
        ) {
            // An empty list has nothing to continue from, so no page is requested.
            if (selectOptionsMutable.data.value!!.options.isNotEmpty()) {
                pageNumber += 1
                selectOptionsMutable.data = LongValueData.LoadingMore(selectOptionsMutable.data.value)
                // Reads the key from the current state, so the next page continues the last
                // search.
                val key = selectOptionsMutable.data.value!!.searchText
                deferred = server.sendMessage(
                    SearchOptionsRequest(
                        if (key.isNotEmpty()) addParams + AddParameter(paramId, key) else addParams,
                        pageSize,
                        pageNumber,
                        dataType
                    ),
                    SearchOptionsResponse.READER
                )
                deferred?.onComplete(actor) { result ->
                    when (result) {
                        is AsyncResult.Success -> {
                            noMoreData = result.data.options.size < pageSize
                            // Appends the new page to the options already shown and replaces
                            // alternatives with the latest response's list.
                            selectOptionsMutable.data = LongValueData.Loaded(
                                selectOptionsMutable.data.value!!.copy(
                                    options = selectOptionsMutable.data.value!!.options + result.data.options,
                                    alternatives = result.data.alternatives
                                )
                            )
                        }
                        is AsyncResult.Failure -> {
                            // Rolls the page counter back so the next loadMore asks for the same
                            // page again. A cancelled load was replaced by a refresh or search
                            // that has reset the counter already.
                            if (!result.error.isCancelled) {
                                pageNumber -= 1
                                selectOptionsMutable.data = LongValueData.Failed(selectOptionsMutable.data.value, result.error)
                            }
                        }
                    }
                    deferred = null
                }
            }
        }
    }
}

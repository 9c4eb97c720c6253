/*
 * Loads the per-group summary of payment history for a filter's date range and publishes it
 * through history. refresh resets the state to Loading with no value, sends one request, and turns
 * the reply into Loaded with the totals and groups, or into Failed. clear only resets the state.
 * Unlike the list providers it keeps no in-flight flag, so overlapping refreshes each write their
 * result when they complete.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ValueData
import kz.garroro.mobile.core.async.model.ValueDataMutable
import kz.garroro.mobile.core.async.model.ValueDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupResponse
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupsInfo

class HistoryGroupsProvider(private val receiver: Actor) {

    /**
     * Each assignment is forwarded to historyMutable. The initial value is set directly without
     * the setter, and both start as Loading(null).
     */
    private var data: ValueData<HistoryGroupsInfo?> = ValueData.Loading(null)
        set(value) {
            field = value
            historyMutable.setData(value)
        }

    private val historyMutable = ValueDataMutable<HistoryGroupsInfo?>(ValueData.Loading(null))

    val history: ValueDataObservable<HistoryGroupsInfo?> = historyMutable.observable

    fun clear() {
        data = ValueData.Loading(null)
    }

    fun refresh(filter: HistoryFilter) {
        data = ValueData.Loading(null)

        server.sendMessage(HistoryGroupRequest(filter.startDate, filter.endDate), HistoryGroupResponse.READER)
            .onComplete(receiver) {
                data = when (it) {
                    is AsyncResult.Success<HistoryGroupResponse> -> ValueData.Loaded(HistoryGroupsInfo(it.data.filterSummary.bonus, it.data.filterSummary.amount, it.data.filterSummary.count, it.data.groups))
                    is AsyncResult.Failure<HistoryGroupResponse> -> ValueData.Failed(data.value, it.error)
                }
            }
    }

}

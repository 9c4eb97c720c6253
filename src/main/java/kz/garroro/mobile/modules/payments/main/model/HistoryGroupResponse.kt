/*
 * Holds the parsed reply to a history groups request. READER reads the required filterSummary
 * object and the optional groups array, and HistoryGroupItem.READER parses each element.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupResponse(
    val filterSummary: GroupsFilterSummary,
    val groups: List<HistoryGroupItem>
) {
    companion object {
        val READER: (JSObject) -> HistoryGroupResponse = {
            HistoryGroupResponse(
                filterSummary = it.getObject("filterSummary", GroupsFilterSummary.READER),
                groups = it.getSafeObjectArrayOpt("groups", HistoryGroupItem.READER)
            )
        }
    }
}

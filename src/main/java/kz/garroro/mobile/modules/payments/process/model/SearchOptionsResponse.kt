/*
 * Holds the result of an option search, built by READER from a JSON object into main options and
 * alternative options.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.utils.json.JSObject

data class SearchOptionsResponse(
    val options: List<Option> = emptyList(),
    val alternatives: List<AlternativeOption> = emptyList(),
) {
    companion object {
        /**
         * Whenever getObjectArrayOpt returns null for a key, that list becomes empty, so callers
         * never see a null list.
         */
        val READER: (JSObject) -> SearchOptionsResponse = {
            SearchOptionsResponse(
                it.getObjectArrayOpt("options", Option.READER) ?: emptyList(),
                it.getObjectArrayOpt("alternatives", AlternativeOption.READER) ?: emptyList(),
            )
        }
    }
}

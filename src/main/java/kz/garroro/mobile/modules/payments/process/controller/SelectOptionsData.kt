/*
 * Holds the state shown by an option picker: the visible options, alternative options and the
 * current search text.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.model.AlternativeOption

data class SelectOptionsData(
    val options: List<Option> = emptyList(),
    val alternatives: List<AlternativeOption> = emptyList(),
    val searchText: String = ""
)

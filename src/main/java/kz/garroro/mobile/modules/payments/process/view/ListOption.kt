/*
 * Lets one list hold both alternative options and main options.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.model.AlternativeOption

sealed class ListOption {
    data class Alternative(val alternative: AlternativeOption) : ListOption()

    data class Main(val option: Option) : ListOption()
}

/*
 * Callback that receives a service item chosen among suggestions.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import kz.garroro.mobile.modules.payments.main.model.ServiceItem

interface SuggestionAct {

    fun onBindingSuggestionItemSelected(item: ServiceItem)

}

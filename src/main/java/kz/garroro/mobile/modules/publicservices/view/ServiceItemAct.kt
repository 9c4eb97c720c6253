/*
 * Callback a view invokes with the ServiceItem the user selected.
 */
package kz.garroro.mobile.modules.publicservices.view

import kz.garroro.mobile.modules.publicservices.model.ServiceItem

internal interface ServiceItemAct {
    fun onBindingItemSelected(item: ServiceItem)
}

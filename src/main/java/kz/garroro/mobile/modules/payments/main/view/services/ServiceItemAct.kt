/*
 * Callback that receives a selected service item; the service list forwards it onward.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import kz.garroro.mobile.modules.payments.main.model.ServiceItem

interface ServiceItemAct {

    fun onBindingItemSelected(item: ServiceItem)
}

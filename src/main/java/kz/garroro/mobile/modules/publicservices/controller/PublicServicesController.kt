/*
 * Holds an observable list of public services and reloads it through PublicServicesAction, moving
 * its state to Loading and then to Loaded or Failed.
 */
package kz.garroro.mobile.modules.publicservices.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.modules.publicservices.action.PublicServicesAction
import kz.garroro.mobile.modules.publicservices.model.ServiceItem

class PublicServicesController(private val actor: Actor) {
    private val servicesMutable = ListDataMutable<ServiceItem>()
    val services: ListDataObservable<ServiceItem> = servicesMutable.observable

    fun refresh() {
        // Passes the current items into Loading so a refresh does not blank a list that is already
        // shown.
        servicesMutable.data = ListData.Loading(services.data.items)
        // On success the root item's children replace the list, or an empty list when it has none;
        // on failure the previous items are kept alongside the error.
        PublicServicesAction.call().onComplete(actor) {
            when (it) {
                is AsyncResult.Success -> servicesMutable.data = ListData.Loaded(it.data.items ?: emptyList())
                is AsyncResult.Failure -> servicesMutable.data = ListData.Failed(services.data.items, it.error)
            }
        }
    }
}

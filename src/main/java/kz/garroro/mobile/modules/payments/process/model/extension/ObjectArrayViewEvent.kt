/*
 * Events that describe changes to the list of object array items shown in the view.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

sealed class ObjectArrayViewEvent {

    data class ItemAdded(val items: List<ObjectArrayItem>) : ObjectArrayViewEvent()

    data class ItemRemoved(val itemId: String) : ObjectArrayViewEvent()
}

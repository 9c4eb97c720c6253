/*
 * Manages the items of an object array parameter and reports changes as view events. On creation,
 * an empty list is filled with minCount blank items, and an ItemAdded event for all items is
 * cached. add and remove delegate to the extension and publish the event it returns, if any.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

import kz.garroro.mobile.modules.payments.process.controller.ParameterController

class ObjectArrayViewStore(
    private val paramExt: ParameterExtension.ObjectArray,
    private val primaryParams: List<ParameterController>,
) {

    private lateinit var event: ObjectArrayViewEvent

    // A newly set callback immediately receives the latest event
    var viewEventCallback: ((ObjectArrayViewEvent) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(event)
        }

    init {
        if (paramExt.items.isEmpty()) {
            repeat(paramExt.minCount) {
                paramExt.add(getNewItem())
            }
        }
        setEvent(
            ObjectArrayViewEvent.ItemAdded(paramExt.items)
        )
    }

    private fun getNewItem(): ObjectArrayItem {
        val parameters = primaryParams.map { parameter ->
            ParameterController(
                parameter.copyData().apply {
                    // Each new item starts from the primary parameters' data with the value
                    // cleared, so it begins blank.
                    value = null
                }
            )
        }
        return ObjectArrayItem(parameters)
    }

    private fun setEvent(value: ObjectArrayViewEvent) {
        event = value
        viewEventCallback?.invoke(value)
    }

    fun add() {
        // A null result from the extension publishes nothing and leaves the cached event
        // unchanged.
        paramExt.add(getNewItem())?.let {
            setEvent(it)
        }
    }

    fun remove(itemId: String) {
        paramExt.remove(itemId)?.let {
            setEvent(it)
        }
    }

}

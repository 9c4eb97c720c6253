/*
 * Callback a list error view uses to request reloading the list.
 */
package kz.garroro.mobile.modules.payments.common.binding

interface ListErrorAct {
    fun onWillRetryLoadList()
}

/*
 * Callback for starting a search; the service list calls it when tapped.
 */
package kz.garroro.mobile.modules.payments.main.view.services

interface SearchItemAct {

    fun onWillSearch()

}

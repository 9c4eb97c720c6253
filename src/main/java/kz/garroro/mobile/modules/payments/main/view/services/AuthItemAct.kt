/*
 * Callback contract for asking the host to start user authorization.
 */
package kz.garroro.mobile.modules.payments.main.view.services

interface AuthItemAct {
    fun onWillAuthorize()
}

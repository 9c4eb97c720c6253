/*
 * Declares one callback, onClick, for a view binding to invoke.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

interface CommonBankAccountAct {

    fun onClick()
}

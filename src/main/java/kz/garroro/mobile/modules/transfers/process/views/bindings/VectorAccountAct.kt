/*
 * Declares one callback, onChangeAccount, for a view binding to invoke.
 */
package kz.garroro.mobile.modules.transfers.process.views.bindings

interface VectorAccountAct {

    fun onChangeAccount()
}

/*
 * Declares the two actions of a status page: complete, and show the receipt.
 */
package kz.garroro.mobile.modules.transfers.process.steps.bindings

interface StatusPageAct {
    fun onComplete()
    fun onShowReceipt()
}

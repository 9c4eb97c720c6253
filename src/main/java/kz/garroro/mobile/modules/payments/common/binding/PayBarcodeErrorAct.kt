/*
 * Callback for a barcode payment error action, optionally given an action URL.
 */
package kz.garroro.mobile.modules.payments.common.binding

interface PayBarcodeErrorAct {
    fun onErrorAct(actionUrl: String? = null)
}

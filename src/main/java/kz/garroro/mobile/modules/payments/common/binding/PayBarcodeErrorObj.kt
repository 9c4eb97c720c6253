/*
 * Barcode payment error; button label and action URL default to null.
 */
package kz.garroro.mobile.modules.payments.common.binding

class PayBarcodeErrorObj(
    val label: String,
    val buttonLabel: String? = null,
    val actionUrl: String? = null
)

/*
 * Contract for receiving a scanned barcode value as a string.
 */
package kz.garroro.mobile.common.qrcodescan

interface BarcodeDataSetter {

    fun setBarcodeValue(value: String)

}

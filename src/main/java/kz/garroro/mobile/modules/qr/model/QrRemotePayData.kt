/*
 * Unwraps remote-payment confirmation data from the "data" object of a JSON response using
 * ConfirmData.READER.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.utils.json.JSObject

class QrRemotePayData(
        val confirmData: QrScanTypeExt.ConfirmData
) {
    companion object {
        val READER: (JSObject) -> QrRemotePayData = {
            QrRemotePayData(
                    it.getObject("data", QrScanTypeExt.ConfirmData.READER)
            )
        }
    }
}

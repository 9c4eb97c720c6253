/*
 * Unwraps the bill item from the "data" object of a JSON response, using QrRemoteBillItem.READER
 * for its fields.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.utils.json.JSObject

class QrRemoteBillData(
        val qrRemoteBillItem: QrRemoteBillItem
) {
    companion object {
        val READER: (JSObject) -> QrRemoteBillData = {
            QrRemoteBillData(
                    it.getObject("data", QrRemoteBillItem.READER)
            )
        }
    }
}

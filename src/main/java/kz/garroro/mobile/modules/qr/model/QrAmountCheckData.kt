/*
 * Wraps the ConfirmData that READER parses from the required "data" object of an amount-check JSON
 * payload.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.utils.json.JSObject

class QrAmountCheckData(
    val confirmData: QrScanTypeExt.ConfirmData
) {
    companion object {
        val READER: (JSObject) -> QrAmountCheckData = {
            QrAmountCheckData(confirmData = it.getObject("data", QrScanTypeExt.ConfirmData.READER))
        }
    }
}

/*
 * Parses a QR scan response into three parts: its type, a type-specific extension and an animation
 * style. The type string decides which reader parses the "ext" object. animationType falls back to
 * DEFAULT when fromStringValue gives null.
 */
package kz.garroro.mobile.modules.qr.model

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.json.JSObject

class QrScanData(
        val type: QrScanType,
        val ext: QrScanTypeExt,
        val animationType : AnimationType
) {

    companion object {
        val READER: (JSObject) -> QrScanData = {
            val type = QrScanType.fromStringValue(it.getString("type")) ?: QrScanType.CONFIRM_DATA

            QrScanData(
                    type,
                    when (QrScanType.fromStringValue(it.getString("type"))) {
                        QrScanType.CONFIRM_DATA -> it.getObject("ext", QrScanTypeExt.ConfirmData.READER)
                        QrScanType.TARGET_URL -> it.getObject("ext", QrScanTypeExt.TargetUrl.READER)
                        else -> null
                    } ?: throw AsyncException(AsyncError(AsyncErrorType.SYSTEM, description =  "confirmData type parse error")),
                    AnimationType.fromStringValue(it.getStringOpt("animationType")) ?: AnimationType.DEFAULT
            )
        }
    }
}

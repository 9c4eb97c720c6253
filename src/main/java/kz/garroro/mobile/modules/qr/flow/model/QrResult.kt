/*
 * Closed set of QR outcomes: an unavailable action with its message, or a required update.
 */
package kz.garroro.mobile.modules.qr.flow.model

sealed class QrResult {

    class ActionUnavailable(val errorMsg: String) : QrResult()

    object UpdateRequired : QrResult()
}

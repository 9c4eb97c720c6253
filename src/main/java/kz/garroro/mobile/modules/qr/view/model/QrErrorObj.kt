package kz.garroro.mobile.modules.qr.view.model

/**
 * Error message shown on the QR error screen.
 */
class QrErrorObj(val title: String)

package kz.garroro.mobile.core.pcm.analytics.model

// screen on which a PCM campaign is shown, sent as the "placement" parameter
enum class PcmAnalyticPlacement(val value: String) {
    SIDEMENU("sidemenu"),
    MY_PAYMENTS("my_payments"),
    PAYMENT_COMPLETED("payment_completed"),
    QR_COMPLETED("qr_completed"),
    TRANSFER_COMPLETED("transfer_completed");

    override fun toString(): String {
        return value
    }
}

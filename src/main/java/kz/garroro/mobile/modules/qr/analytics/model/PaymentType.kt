package kz.garroro.mobile.modules.qr.analytics.model

/**
 * Type of payment, initiated by customer in corresponding QR page.
 */
enum class PaymentType(val alias: String) {

    // QR with dynamic amount
    DYNAMIC("dynamic_qr"),

    // QR with static amount
    STATIC("static_qr"),

    // Web (remote) payment
    REMOTE("remote_payment")
}

package kz.garroro.mobile.modules.qr.analytics.model

/**
 * QR pages.
 */
enum class QrPage(val alias: String) {

    // remote payment unable to perform
    ACTION_UNAVAILABLE("action_unavailable"),

    // UI screen with the explanation "How it works?"
    HOW_IT_WORKS("how_it_works"),

    // page when current version of app does not support the new version of QR payment
    UPDATE_REQUIRED("update_required"),
}

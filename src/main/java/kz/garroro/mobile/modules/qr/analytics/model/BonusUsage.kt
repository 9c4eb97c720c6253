package kz.garroro.mobile.modules.qr.analytics.model

/**
 * Possible states of bonus usage.
 */
enum class BonusUsage(val alias: String) {

    // no bonuses used
    NO("no"),

    // only part of bonuses used
    PARTIALLY("partially"),

    // all available bonuses used
    FULLY("fully")
}

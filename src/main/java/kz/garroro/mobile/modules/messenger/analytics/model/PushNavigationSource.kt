package kz.garroro.mobile.modules.messenger.analytics.model

/**
 * Where a group or message was opened from; value is the analytics "source" parameter. Parcels
 * store the ordinal, so the order of the constants stays.
 */
enum class PushNavigationSource(val value: String) {
    PUSH("push"),
    MESSENGER("messenger")
}

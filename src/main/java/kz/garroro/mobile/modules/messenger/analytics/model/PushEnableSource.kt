package kz.garroro.mobile.modules.messenger.analytics.model

/**
 * The screen where pushes were switched on or off; value is the analytics "source" parameter.
 */
enum class PushEnableSource(val value: String) {
    SETTINGS("settings"),
    MESSENGER_MAIN("messenger_main")
}

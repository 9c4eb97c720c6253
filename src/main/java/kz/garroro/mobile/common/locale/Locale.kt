/*
 * Lists the two supported app languages, each pairing a region tag with the short language code
 * used to build a JVM locale.
 */
package kz.garroro.mobile.common.locale

enum class Locale(val value: String, val alias: String) {
    RU("ru-RU", "ru"),
    KZ("kk-KZ", "kk");

    companion object {
        /**
         * Matches on the full region tag, such as kk-KZ, not on the alias, so "kk", an unknown tag
         * or null all return null.
         */
        fun fromStringValue(value: String?): Locale? = values().find { it.value == value }
    }

    val locale: java.util.Locale get() = java.util.Locale(alias)
}

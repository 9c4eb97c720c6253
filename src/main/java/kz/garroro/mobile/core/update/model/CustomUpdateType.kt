/*
 * forceCustomUpdate stores the alias as UpdateStatus.type.
 */
package kz.garroro.mobile.core.update.model

enum class CustomUpdateType(val alias: String) {
    WEBVIEW("custom-link"),
    REQUIRED("custom-required")
}

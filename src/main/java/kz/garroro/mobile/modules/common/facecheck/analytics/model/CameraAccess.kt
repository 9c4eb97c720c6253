/*
 * Two camera-access states, each paired with a lowercase alias string.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.model

enum class CameraAccess(val alias: String) {
    ENABLED("enabled"),
    DISABLED("disabled")
}

/*
 * Wraps an optional step and action, exported by toMap under keys step and face_action.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.model

class FaceCheckStepAnalyticsData(
    val step: String? = null,
    val action: String? = null
) {

    fun toMap() = mapOf(
            "step" to this.step,
            "face_action" to this.action
    )

}

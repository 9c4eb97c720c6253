/*
 * Outcome of a personal-info check, ending in a required follow-up step, Trusted or Canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class PersonalInfoCheckResult {
    /**
     * Carries the url string for this step.
     */
    class PdcRequired(val url: String) : PersonalInfoCheckResult()
    object ProductRequired : PersonalInfoCheckResult()
    object FaceCheckRequired : PersonalInfoCheckResult()
    /**
     * Carries a verificationId string for the photo step.
     */
    class PhotoRequired(val verificationId: String) : PersonalInfoCheckResult()
    object Trusted : PersonalInfoCheckResult()
    object Canceled : PersonalInfoCheckResult()
}

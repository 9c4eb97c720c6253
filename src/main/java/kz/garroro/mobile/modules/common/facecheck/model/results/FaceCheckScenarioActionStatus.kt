/*
 * Maps the status strings the server uses for a scenario action to enum constants, and back
 * through serverValue.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

enum class FaceCheckScenarioActionStatus(val serverValue: String) {
    WAITING("waiting"),
    COMPLETED("completed"),
    FAILED("failed"),
    SKIPPED("skipped");

    companion object {

        /**
         * Matching is exact and case-sensitive; null or an unknown string gives null instead of
         * throwing.
         */
        fun fromStringValue(value: String?): FaceCheckScenarioActionStatus? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}

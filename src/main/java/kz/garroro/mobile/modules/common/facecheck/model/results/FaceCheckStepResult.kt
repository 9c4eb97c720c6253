/*
 * Lists the outcomes of one face-check step, each tagged with the step id and ActionCode. Failed
 * exists only at step level, and only Processed carries step data.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

internal sealed class FaceCheckStepResult {

    class Processing(val stepId: String, val status: ActionCode) : FaceCheckStepResult()

    class ActionComplete(
        val stepId: String,
        val status: ActionCode
    ) : FaceCheckStepResult()

    /**
     * As a data class it compares by stepId, status and data and supports copy, while the other
     * variants compare by identity.
     */
    data class Processed(
        val stepId: String,
        val status: ActionCode,
        val data: FaceCheckStepResultData
    ) : FaceCheckStepResult()

    class Timeout(
        val stepId: String,
        val status: ActionCode
    ) : FaceCheckStepResult()

    class Failed(
        val stepId: String,
        val status: ActionCode
    ) : FaceCheckStepResult()
}

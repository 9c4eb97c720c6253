/*
 * Lists the states a face-check scenario can report, each carrying its current ActionCode. Only
 * Processed carries captured frames, while Processed and Timeout both carry the scenario result
 * data.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

internal sealed class FaceCheckScenarioResult {

    class Processing(val status: ActionCode) : FaceCheckScenarioResult()

    class ActionComplete(
        val status: ActionCode
    ) : FaceCheckScenarioResult()

    class Processed(
        val frames: List<FaceFrameImage>,
        val data: FaceCheckScenarioResultData,
        val status: ActionCode
    ) : FaceCheckScenarioResult()

    class Timeout(
        val data: FaceCheckScenarioResultData,
        val status: ActionCode
    ) : FaceCheckScenarioResult()
}

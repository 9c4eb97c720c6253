/*
 * Runs a scenario's action processors one after another, handing each frame to the current one and
 * turning its result into a scenario result. Each succeeded action adds its result record and
 * captured images to lists shared across the scenario, and the last success returns them all as
 * Processed. A timeout returns the records gathered so far, and failures pass through as
 * rejections.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.processors

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResultData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResultData

internal class FaceCheckScenarioProcessor(private val actor: Actor,
                                          private val scenarioId: String,
                                          private val actions: List<FaceCheckActionProcessor> = arrayListOf()) {

    private val results = arrayListOf<FaceCheckActionResultData>()
    private val frames = arrayListOf<FaceFrameImage>()
    private var index = 0
    /**
     * The action list must hold at least one processor; with the default empty list, this index
     * throws when the object is built.
     */
    private var currentAction = actions[index]

    /**
     * Each frame goes only to currentAction; the switch to the next action happens solely in
     * onSucceed.
     */
    fun process(frame: FrameData): DeferredResult<FaceCheckScenarioResult> = currentAction.process(frame).then(actor) { action ->
        when (action) {
            is AsyncResult.Success -> when (val actionResult = action.data) {
                is FaceCheckActionResult.Succeed -> onSucceed(actionResult)
                is FaceCheckActionResult.Timeout -> onTimeout(actionResult)
                is FaceCheckActionResult.Processing -> onProcessing(actionResult)
            }
            is AsyncResult.Failure -> DeferredResult.rejected(action.error)
        }
    }

    private fun onProcessing(data: FaceCheckActionResult.Processing) = DeferredResult.resolved(FaceCheckScenarioResult.Processing(data.status))

    /**
     * Example: with three actions, the first two successes return ActionComplete and the third
     * returns Processed with the images of all three.
     */
    private fun onSucceed(data: FaceCheckActionResult.Succeed): DeferredResult<FaceCheckScenarioResult> {
        index++

        results += data.action
        frames.addAll(data.frames)

        return if (index < actions.count()) {
            currentAction = actions[index]
            DeferredResult.resolved(FaceCheckScenarioResult.ActionComplete(data.status))
        } else {
            DeferredResult.resolved(FaceCheckScenarioResult.Processed(
                frames,
                FaceCheckScenarioResultData(scenarioId, results),
                data.status))
        }
    }

    /**
     * The index is not advanced, so later frames still go to the action that timed out.
     */
    private fun onTimeout(data: FaceCheckActionResult.Timeout): DeferredResult<FaceCheckScenarioResult.Timeout> {
        results += data.action

        return DeferredResult.resolved(FaceCheckScenarioResult.Timeout(
            FaceCheckScenarioResultData(scenarioId, results),
            data.status
        ))
    }
}

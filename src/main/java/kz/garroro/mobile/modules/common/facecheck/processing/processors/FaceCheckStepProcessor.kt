/*
 * Runs one face-check step by sending camera frames to a list of scenario processors, one scenario
 * at a time and in list order. process records the step start on the first frame and forwards each
 * frame to the current scenario processor. It then maps that processor's result into a step result
 * tagged with stepId. A scenario timeout moves on to the next scenario, and running out of
 * scenarios yields Failed. A Processed scenario closes the step with a JSON summary of every
 * recorded scenario and the start and end times. The index, collected results and start time live
 * in the instance and are never reset.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.processors

import java.util.Date

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioResultData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResultData
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

internal class FaceCheckStepProcessor(
        private val stepId: String,
        private val actor: Actor,
        private val processors: List<FaceCheckScenarioProcessor>
) {

    private var index = 0
    /**
     * Indexing at construction throws on an empty list; toFaceCheckStepProcessor only builds this
     * class with a non-empty scenario list.
     */
    private var currentProcessor = processors[index]

    /**
     * Holds the data of each timed-out scenario that was followed by another scenario, and the
     * data of the final processed scenario.
     */
    private val results = arrayListOf<FaceCheckScenarioResultData>()
    /**
     * Stays null until the first frame arrives, so the step duration counts from the first
     * processed frame, not from construction.
     */
    private var startDate: Date? = null

    private fun onProcessed(
            result: FaceCheckScenarioResult.Processed
    ): DeferredResult<FaceCheckStepResult> {
        results.add(result.data)

        // For example, if scenario one timed out and scenario two finished, scenarios holds two
        // entries in that order and endDate is the moment of completion.
        val data = ResultData(startDate, endDate = Date(), scenarios = results)
        val resultData = FaceCheckStepResultData(result.frames, data.toJSObject().toString())

        return DeferredResult.resolved(
                FaceCheckStepResult.Processed(stepId, result.status, resultData)
        )
    }

    private fun onProcessing(
            data: FaceCheckScenarioResult.Processing
    ): DeferredResult<FaceCheckStepResult.Processing> {
        return DeferredResult.resolved(FaceCheckStepResult.Processing(stepId, data.status))
    }

    private fun onTimeout(result: FaceCheckScenarioResult.Timeout): DeferredResult<FaceCheckStepResult> {
        // With two processors, a first timeout sets index to 1 and switches to the second
        // scenario, reporting Timeout. A second timeout sets index to 2 and reports Failed, and
        // that last scenario's data is not added to results.
        index++

        if (index < processors.size) {
            currentProcessor = processors[index]
            results.add(result.data)

            return DeferredResult.resolved(FaceCheckStepResult.Timeout(stepId, result.status))
        } else {
            return DeferredResult.resolved(FaceCheckStepResult.Failed(stepId, result.status))
        }
    }

    private fun onActionComplete(
            data: FaceCheckScenarioResult.ActionComplete
    ): DeferredResult<FaceCheckStepResult.ActionComplete> {
        return DeferredResult.resolved(
                FaceCheckStepResult.ActionComplete(stepId, data.status)
        )
    }

    fun process(frame: FrameData): DeferredResult<FaceCheckStepResult> {
        if (startDate == null) {
            startDate = Date()
        }

        // Each frame goes only to the current scenario processor; a Failure from it is passed on
        // as a rejection with the same error.
        return currentProcessor.process(frame).then(actor) { result ->
            when (result) {
                is AsyncResult.Success -> {
                    when (result.data) {
                        is FaceCheckScenarioResult.Timeout -> onTimeout(
                                result.data as FaceCheckScenarioResult.Timeout
                        )
                        is FaceCheckScenarioResult.Processed -> onProcessed(
                                result.data as FaceCheckScenarioResult.Processed
                        )
                        is FaceCheckScenarioResult.Processing -> onProcessing(
                                result.data as FaceCheckScenarioResult.Processing
                        )
                        is FaceCheckScenarioResult.ActionComplete -> onActionComplete(
                                result.data as FaceCheckScenarioResult.ActionComplete
                        )
                    }
                }

                is AsyncResult.Failure -> DeferredResult.rejected(result.error)
            }
        }
    }

    private companion object {

        /**
         * Serialised summary of the step: all recorded scenario data plus the start and end
         * timestamps.
         */
        private class ResultData(
                val startDate: Date? = null,
                val endDate: Date? = null,
                val scenarios: List<FaceCheckScenarioResultData> = emptyList()
        ): JSConvertible {

            override fun toJSObject(): JSObject {
                return JSObject().apply {
                    putObjectArray("scenarios", scenarios)
                    // The date pattern has milliseconds but no time-zone field.
                    putDate("startDate", startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
                    putDate("endDate", endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
                }
            }

        }

    }

}

/*
 * Runs a sequence of step processors one at a time over incoming frames, sending each frame to the
 * current step and returning that step's asynchronous result. Only a Processed result moves the
 * shared index and currentStep forward, and it is stamped with a 1-based step number and a
 * last-step flag. Other results and failures pass through unchanged.
 */
package kz.garroro.mobile.modules.common.facecheck.processing

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResult
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckStepProcessor

internal class FaceCheckProcessor(
    private val actor: Actor,
    private val steps: List<FaceCheckStepProcessor>
) {
    /**
     * index and currentStep must always refer to the same step. steps must be non-empty, or
     * construction fails at steps[0].
     */
    private var index: Int = 0
    private var currentStep: FaceCheckStepProcessor = steps[index]

    fun process(frame: FrameData): DeferredResult<FaceCheckStepResult> =
        currentStep.process(frame).then(actor) { result ->
            when (result) {
                is AsyncResult.Success -> when (val value = result.data) {
                    is FaceCheckStepResult.Processing ->
                        DeferredResult.resolved(value)
                    is FaceCheckStepResult.ActionComplete ->
                        DeferredResult.resolved(value)
                    is FaceCheckStepResult.Timeout ->
                        DeferredResult.resolved(value)
                    is FaceCheckStepResult.Failed ->
                        DeferredResult.resolved(value)
                    is FaceCheckStepResult.Processed -> {
                        // Example with three steps: at index 1, isLast is false, stepNumber
                        // becomes 2 and index moves to 2. At index 2, isLast is true, and the
                        // processor stays on the final step.
                        val isLast = index >= steps.size - 1
                        val stepResultData = value.data.copy(
                            stepNumber = index + 1,
                            isLastStep = isLast
                        )

                        // Advance to the next step processor unless this was the last one
                        if (!isLast) {
                            currentStep = steps[(++index)]
                        }

                        DeferredResult.resolved(value.copy(data = stepResultData))
                    }
                }
                is AsyncResult.Failure -> DeferredResult.rejected(result.error)
            }
        }
}

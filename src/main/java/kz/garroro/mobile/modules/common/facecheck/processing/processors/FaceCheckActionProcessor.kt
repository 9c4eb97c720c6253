/*
 * Drives one liveness action frame by frame. The first call only starts the clock. Later calls run
 * each frame through the pipeline, collect its labels and face metadata, and, once enough frames
 * are gathered, test the frames against the action's checkpoints in order. A change of tracked
 * face discards the progress gathered so far. Each call yields Processing until every checkpoint
 * has matched (Succeed, with the captured images) or the deadline passes (Timeout); both carry a
 * record built from the shared frame and label lists.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.processors

import java.util.Date

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckActionResultData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckFrameMeta
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckScenarioActionStatus
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckAction
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.BlinkCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.CheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.SmileCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.StraightCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.TurnLeftCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.checkpoints.TurnRightCheckpointMatcher
import kz.garroro.mobile.modules.common.facecheck.processing.pipeline.FaceCheckPipeline

internal class FaceCheckActionProcessor(private val actor: Actor,
                                        config: FaceCheckConfig,
                                        private val action: FaceCheckAction) {

    /**
     * The pipeline gets the labels listed in the action's precondition and is reset together with
     * the collected data in clearData.
     */
    private val pipeline = FaceCheckPipeline(actor, config, action.precondition.checkLabels)
    private val matcher = asMatcher(action)
    /**
     * Holds metadata for every processed frame of the current face, while images holds only the
     * frames whose matched checkpoint asks for a capture.
     */
    private val frames = arrayListOf<FaceCheckFrameMeta>()
    private val images = arrayListOf<FaceFrameImage>()

    private var labels = arrayListOf<String>()
    private var startDate: Date? = null
    /**
     * Stays null until the first processed frame, so the first face never counts as a change.
     */
    private var currentTrackingId: Int? = null
    /**
     * Points to the next checkpoint to match; reaching the checkpoint count means the action is
     * completed.
     */
    private var checkpointIndex = 0
    /**
     * Absolute deadline in epoch milliseconds, set once in onStarting.
     */
    private var timeoutMillis: Long = 0L

    fun process(frame: FrameData): DeferredResult<FaceCheckActionResult> = actor.asyncDeferredResult {
        when {
            // Expiry is tested before completion, and the frame passed with the starting call is
            // not processed.
            isStarting() -> onStarting()
            isExpired() -> onExpired()
            isCompleted() -> onCompleted()
            else -> {
                val image = pipeline.processAsync(frame, action.code)

                labels.addAll(image.labels)
                frames += FaceCheckFrameMeta.create(frame.id, image.face)

                when {
                    // The frame that reveals a new face was already added above and is then wiped
                    // by clearData, so the precondition count restarts from the next frame.
                    currentTrackingId != image.face.trackingId && currentTrackingId != null -> differentTrackingId(image)
                    isPreconditionsComplete() -> fulfillingPrecondition(image)
                    else -> onProcessing(image.face.trackingId)
                }
            }
        }
    }

    /**
     * Resets progress but keeps startDate and timeoutMillis, so a change of face does not extend
     * the deadline.
     */
    private fun clearData() {
        checkpointIndex = 0
        labels.clear()
        frames.clear()
        images.clear()
        pipeline.clear()
    }

    // Another face is being tracked: progress of the action starts over
    private fun differentTrackingId(image: FaceFrameImage) = onProcessing(image.face.trackingId).also { clearData() }

    /**
     * At most one checkpoint advances per frame; when it was the last one, Succeed is returned on
     * this same call.
     */
    private fun fulfillingPrecondition(image: FaceFrameImage) = processCheckpoint(image).let {
        when {
            isCompleted() -> onCompleted()
            else -> onProcessing(image.face.trackingId)
        }
    }

    private fun isStarting() = startDate == null

    private fun isExpired() = System.currentTimeMillis().let { it >= timeoutMillis }

    /**
     * Example: with framesCount 5, frames one to four only collect data, and the fifth frame is
     * the first one tested against a checkpoint.
     */
    private fun isPreconditionsComplete() = frames.count() >= action.precondition.framesCount

    private fun isCompleted() = checkpointIndex >= action.checkpoints.count()

    private fun onStarting() = Date().also { startDate = it }.let {
        // action.timeout is added to the current time, so it is taken as milliseconds.
        timeoutMillis = action.timeout + System.currentTimeMillis()
        FaceCheckActionResult.Processing(action.code)
    }

    /**
     * The result is marked FAILED but still carries every frame and label collected so far.
     */
    private fun onExpired() = prepareActionResult(FaceCheckScenarioActionStatus.FAILED).let {
        FaceCheckActionResult.Timeout(it, action.code)
    }

    private fun onProcessing(trackingId: Int) = FaceCheckActionResult.Processing(action.code).also {
        currentTrackingId = trackingId
    }

    private fun onCompleted() = prepareActionResult(FaceCheckScenarioActionStatus.COMPLETED).let {
        FaceCheckActionResult.Succeed(images, it, action.code)
    }

    private fun prepareActionResult(status: FaceCheckScenarioActionStatus) = FaceCheckActionResultData(
        code = action.code,
        timeout = action.timeout,
        status = status,
        startDate = startDate,
        endDate = Date(),
        frames = frames,
        labels = labels
    )

    /**
     * Only the checkpoint at checkpointIndex is tested, so this must be called only while that
     * index is below the checkpoint count. Example: with three checkpoints and framesCount 5, the
     * earliest success is on the seventh frame after the starting call, when frames five, six and
     * seven each match one checkpoint.
     */
    private fun processCheckpoint(image: FaceFrameImage) = action.checkpoints[checkpointIndex].let {
            if (matcher.matches(it, image.face)) {
                checkpointIndex++
                if (it.capture) images.add(image)
            }
        }


    private companion object {

        /**
         * The matcher is chosen once, from the action code; the when has one branch per code and
         * no else branch.
         */
        fun asMatcher(action: FaceCheckAction) = when (action.code) {
            ActionCode.STRAIGHT ->   StraightCheckpointMatcher
            ActionCode.SMILE ->      SmileCheckpointMatcher
            ActionCode.BLINK ->      BlinkCheckpointMatcher
            ActionCode.TURN_LEFT ->  TurnLeftCheckpointMatcher
            ActionCode.TURN_RIGHT -> TurnRightCheckpointMatcher
        }
    }
}

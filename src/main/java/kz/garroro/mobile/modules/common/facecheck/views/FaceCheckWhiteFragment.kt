/*
 * Runs a face-check camera flow. Each camera frame goes to FaceCheckManager, which hands at most
 * one frame at a time to FaceCheckProcessor and dispatches the step result on the actor to UI and
 * analytics handlers. Non-final processed steps are uploaded without waiting, and their deferred
 * results are kept. On the last step the camera closes, those uploads are awaited, the final photo
 * is sent and the fragment result is fired. The shared paused flag gates result handling:
 * successImage sets it for 300 ms, while timeout and failure alerts keep it set until the user
 * answers.
 */
package kz.garroro.mobile.modules.common.facecheck.views

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.otaliastudios.cameraview.CameraView
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.databinding.FaceCheckFragmentWhiteBinding
import kz.garroro.mobile.modules.common.facecheck.actions.SendPhotoAction
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckErrorSystemEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckFinishEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckStartEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckStepEventAlert
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessCloseAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessErrorAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResult
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResultData
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.modules.common.facecheck.processing.FaceCheckProcessor
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckStepProcessor
import kz.garroro.mobile.modules.common.facecheck.util.FacePreviewSizeUtils
import kz.garroro.mobile.modules.common.facecheck.util.toFaceCheckStepProcessor
import kz.garroro.mobile.modules.common.facecheck.util.toFrameData
import kz.garroro.mobile.modules.common.facecheck.views.widgets.LabelWidget
import kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget.FaceCheckBorderWhiteWidget
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.setScreenBrightness
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup

class FaceCheckWhiteFragment : ResultFragment<FaceCheckResult>() {

    /**
     * Lazy, so the arguments stored by withArgs in create are read on first use rather than at
     * construction.
     */
    private val parsedArgs: Args by lazy { getArgs<Args>() }

    /**
     * Holds the pending uploads from sendStep, which only appends to it; sendLastStep awaits every
     * entry before the final upload.
     */
    val deferredList = arrayListOf<DeferredResult<Unit>>()

    /**
     * The binding views are assigned to the lateinit fields before initFaceManager and the frame
     * processor are set up, because process calls updateAttribute, which reads scanLayout and
     * faceCheckBorderWidget. When the scenario is empty, faceManager stays null and frames are
     * ignored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        return FaceCheckFragmentWhiteBinding.inflate(inflater, container, false).apply {
            this@FaceCheckWhiteFragment.scanLayout = scanLayout
            faceCheckBorderWidget = faceCheckBorder
            this@FaceCheckWhiteFragment.cameraView = cameraView
            this@FaceCheckWhiteFragment.resultWidget = resultWidget
            baseActivity?.showCloseNavigation()
            baseActivity?.isGooglePlayServicesAvailable()
            initFaceManager()
            cameraView.addFrameProcessor {
                faceManager?.process(it.toFrameData())
            }
            FaceCheckAnalyticsLogger.log(FaceCheckStartEvent(parsedArgs.product))

            UiUtils.hideKeyboard(root)
            // Raised to 0.9 while the check runs; onDestroyView sets it back to -1.
            baseActivity?.window?.setScreenBrightness(0.9f)
        }.root
    }

    /**
     * Closes the camera and pauses the manager before the async work, so no further frame results
     * reach the handlers while the uploads run.
     */
    private fun sendLastStep(result: FaceCheckStepResultData, stepId: String, action: String) {
        cameraView.close()
        faceManager?.pause()
        baseActivity?.lockAsync {
            try {
                // Earlier uploads are awaited first; their failures are only logged
                deferredList.forEach {
                    try {
                        it.awaitAsync()
                    } catch (e: AsyncException) {
                        // Failures with code UNKNOWN_ERROR are not logged. Other failures are
                        // logged, but no earlier failure stops the final upload below.
                        if (e.error.code != "UNKNOWN_ERROR") {
                            log.error(Exception("Failed to upload image for face check:", e))
                        }
                    }
                }
                // Only a failure of this final upload reaches the catch block, which reports a
                // system error event and fires Failed with that error.
                SendPhotoAction.call(
                    result,
                    parsedArgs.verificationId
                ).awaitAsync()
                FaceCheckProcessAnalyticsLogger.log(stepId, action)
                FaceCheckAnalyticsLogger.log(FaceCheckFinishEvent(parsedArgs.product))
                fireFragmentResult(FaceCheckResult.Succeed)
            } catch (e: AsyncException) {
                FaceCheckAnalyticsLogger.log(FaceCheckErrorSystemEvent(parsedArgs.product, e.message))
                fireFragmentResult(FaceCheckResult.Failed(e.error))
            }
        }
    }

    /**
     * Starts the upload without waiting and keeps its deferred result, so the camera flow
     * continues while the photo is sent.
     */
    private fun sendStep(result: FaceCheckStepResultData) {
        deferredList.add(
            SendPhotoAction.call(
                result,
                parsedArgs.verificationId
            )
        )
    }

    /**
     * Accumulated error analytics are cleared on every processed step. A non-final step gets the
     * same success flash as ActionComplete, which pauses processing for 300 ms, and then its photo
     * is queued. The last step goes to sendLastStep with the action "<code>_success".
     */
    private fun stepComplete(stepId: String, result: FaceCheckStepResultData, status: ActionCode) {
        FaceCheckProcessErrorAnalyticsLogger.clearEvents()
        if (result.isLastStep) {
            sendLastStep(result, stepId, "${status.code}_success")
        } else {
            actionComplete(stepId, status)
            sendStep(result)
        }
    }

    /**
     * Shows the error border and label and logs the Russian label, but does not pause processing,
     * so the next frame can clear the error.
     */
    fun onError(code: FaceCheckErrorCode) {
        faceCheckBorderWidget.errorBorder()
        resultWidget.setData(labelRu = code.labelRU, labelKz = code.labelKZ)
        FaceCheckProcessErrorAnalyticsLogger.log(code.labelRU)
    }

    /**
     * Runs on every frame, even one that is then dropped, and passes the scan layout size and the
     * border bounds to FacePreviewSizeUtils.
     */
    private fun updateAttribute() {
        FacePreviewSizeUtils.updateAttribute(
            scanLayout.width,
            scanLayout.height,
            faceCheckBorderWidget.left,
            faceCheckBorderWidget.right,
            faceCheckBorderWidget.top,
            faceCheckBorderWidget.bottom
        )
    }

    /**
     * If the steps map to no processors, faceManager is never created, and a Failed result with
     * code SCENARIO_EMPTY is scheduled on the actor instead.
     */
    private fun initFaceManager() {
        val stepProcessors = parsedArgs.steps.toFaceCheckStepProcessor(actor, parsedArgs.config)
        if (stepProcessors.isNotEmpty()) {
            faceManager = FaceCheckManager(stepProcessors)
        } else {
            actor.schedule {
                fireFragmentResult(
                    FaceCheckResult.Failed(
                        AsyncError(
                            code = "SCENARIO_EMPTY"
                        )
                    )
                )
            }
        }
    }

    internal inner class FaceCheckManager(
        steps: List<FaceCheckStepProcessor>
    ) {
        private val processor = FaceCheckProcessor(actor, steps)
        /**
         * Set while a frame is in flight. Frames that arrive meanwhile are dropped, not queued, so
         * at most one processing call runs at a time.
         */
        private val processing = AtomicBoolean(false)
        val paused = AtomicBoolean(false)

        val isPaused get() = paused.get()

        /**
         * Starts as an already-cancelled result, so the field has a value before the first frame;
         * afterwards it holds the most recent processing call.
         */
        private var deferred: DeferredResult<out Any> = DeferredResult.cancelled()

        fun pause() {
            paused.set(true)
        }

        /**
         * A frame is processed only when it is non-null, nothing is in flight and the manager is
         * not paused. For example, a frame that arrives during the 300 ms success pause is
         * skipped.
         */
        fun process(frame: FrameData?) {
            updateAttribute()
            if (frame != null && !processing.get() && !paused.get()) {
                processing.set(true)
                deferred = processor.process(frame).apply {
                    onComplete(actor) {
                        // A result that completes after a pause is discarded. For example, a frame
                        // already in flight when a timeout alert paused the manager produces no UI
                        // change.
                        if (!paused.get())
                            when (it) {
                                is AsyncResult.Success -> with(it.data) {
                                    when (this) {
                                        is FaceCheckStepResult.Processing -> actionProcessing(stepId, status)
                                        is FaceCheckStepResult.ActionComplete -> actionComplete(stepId, status)
                                        is FaceCheckStepResult.Processed -> stepComplete(stepId, data, status)
                                        is FaceCheckStepResult.Timeout -> processTimeout(stepId, status)
                                        is FaceCheckStepResult.Failed -> processFailed(stepId, status)
                                    }
                                }
                                is AsyncResult.Failure -> FaceCheckErrorCode.fromStringValue(it.error.code)?.let { error ->
                                    onError(error)
                                }
                            }
                        // Reset even when the result was discarded, so frames are accepted again
                        // as soon as resume clears the pause.
                        processing.set(false)
                    }
                }
            }
        }

        fun resume() {
            paused.set(false)
        }

    }

    override val title: String get() = getString(R.string.face_check_fragment_title)

    /**
     * The camera is reopened only when a manager exists and is not paused. A null manager gives
     * null == false, which is false, so an open alert or an empty scenario keeps the camera
     * closed. The keyboard is hidden again after 200 ms.
     */
    override fun onResume() {
        super.onResume()
        actor.executeAfter(200) { view?.let { UiUtils.hideKeyboard(it) } }
        if (faceManager?.isPaused == false)
            cameraView.open()
    }

    override fun onPause() {
        super.onPause()
        cameraView.close()
    }

    /**
     * Shows the current action's label and processing border and records the step for analytics.
     */
    private fun actionProcessing(stepId: String, status: ActionCode) {
        resultWidget.setData(labelRu = status.labelRU, labelKz = status.labelKZ)
        faceCheckBorderWidget.processingBorder(code = status)
        setAnalyticsData(stepId, status.code)
    }

    /**
     * Flashes the success border and records the step with a "_success" suffix, for example
     * "<code>_success".
     */
    private fun actionComplete(stepId: String, status: ActionCode) {
        successImage()
        setAnalyticsData(stepId, "${status.code}_success")
    }

    /**
     * Besides logging the step, this gives the close and error loggers the current step and value,
     * so a later back press or error report carries them.
     */
    private fun setAnalyticsData(stepId: String, analyticsValue: String) {
        FaceCheckProcessAnalyticsLogger.log(stepId, analyticsValue)
        FaceCheckProcessCloseAnalyticsLogger.configure(stepId, analyticsValue)
        FaceCheckProcessErrorAnalyticsLogger.configure(stepId, analyticsValue)
    }

    /**
     * Processing stays paused and the camera closed; the alert's only button ends the flow with
     * CancelledTimeout.
     */
    private fun processFailed(stepId: String, status: ActionCode) {
        faceManager?.pause()
        cameraView.close()
        FaceCheckProcessAnalyticsLogger.log(stepId, "${status.code}_failed")
        AlertPopup(description = getString(R.string.face_check_request_timeout))
                .addButton(
                    buttonLabel = getString(R.string.ok_caps), buttonCallback = {
                        FaceCheckAnalyticsLogger.log(
                            FaceCheckStepEventAlert(
                                stepId,
                                parsedArgs.product,
                                status.code,
                                FaceCheckStepEventAlert.Response.OK
                            )
                        )
                        fireFragmentResult(FaceCheckResult.CancelledTimeout)
                    }
                )
                .showAlert(actor)
    }

    /**
     * Retry reopens the camera, resumes the manager and clears error events, so the same step
     * starts over. Close ends the flow with CancelledTimeout.
     */
    private fun processTimeout(stepId: String, status: ActionCode) {
        faceManager?.pause()
        cameraView.close()
        FaceCheckProcessAnalyticsLogger.log(stepId, "${status.code}_failed")
        AlertPopup(description = getString(R.string.face_check_timeout))
                .addButton(
                    buttonLabel = getString(R.string.face_check_repeat), buttonCallback = {
                        cameraView.open()
                        faceManager?.resume()
                        FaceCheckAnalyticsLogger.log(
                            FaceCheckStepEventAlert(
                                stepId,
                                parsedArgs.product,
                                status.code,
                                FaceCheckStepEventAlert.Response.RETRY
                            )
                        )
                        FaceCheckProcessErrorAnalyticsLogger.clearEvents()
                    }
                )
                .addButton(
                    buttonLabel = getString(R.string.app_close_confirm), buttonCallback = {
                        FaceCheckAnalyticsLogger.log(
                            FaceCheckStepEventAlert(
                                stepId,
                                parsedArgs.product,
                                status.code,
                                FaceCheckStepEventAlert.Response.CLOSE
                            )
                        )
                        fireFragmentResult(FaceCheckResult.CancelledTimeout)
                    }
                )
                .showAlert(actor)
    }

    /**
     * Returning true consumes the back press after the close event is logged and the Cancelled
     * result is fired.
     */
    override fun onBackPressedOverride(): Boolean {
        FaceCheckProcessCloseAnalyticsLogger.log()
        fireFragmentResult(FaceCheckResult.Cancelled)
        return true
    }

    override fun onDestroyView() {
        // Brightness -1 removes the window's brightness override that was set in onCreateView.
        cameraView.destroy()
        baseActivity?.window?.setScreenBrightness(-1f)
        baseActivity?.hideCloseNavigation()
        super.onDestroyView()
    }

    /**
     * Any pending timer is cancelled first, so overlapping completions restart the 300 ms window
     * rather than resuming early. After 300 ms, processing resumes and the border returns to
     * default.
     */
    private fun successImage() {
        faceManager?.pause()
        animationTimer.cancel()
        faceCheckBorderWidget.successBorder()
        animationTimer = actor.executeAfter(300) {
            faceManager?.resume()
            faceCheckBorderWidget.defaultBorder()
        }
    }

    companion object {
        /**
         * The steps default to an empty list, which leads to the SCENARIO_EMPTY result if no
         * processors come from it.
         */
        fun create(
            verificationId: String,
            config: FaceCheckConfig,
            steps: List<FaceCheckStep> = listOf(),
            product: String?
        ): FaceCheckWhiteFragment = FaceCheckWhiteFragment().apply {
            withArgs(
                Args(
                    product,
                    verificationId,
                    config,
                    steps
                )
            )
        }
    }

    /**
     * Field order must match between writeToParcel and createFromParcel: product, verificationId,
     * config, then steps.
     */
    private class Args(
        val product: String?,
        val verificationId: String,
        val config: FaceCheckConfig,
        val steps: List<FaceCheckStep>
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(product)
            dest.writeString(verificationId)
            dest.writeParcelable(config, flags)
            dest.writeTypedList(steps)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // product may be null. A missing verificationId or config throws, while
                    // missing steps are logged and replaced with an empty list.
                    val product = source.readString()
                    val verificationId = source.readString()
                        ?: throw IllegalStateException("Expected String, got null")
                    val config = source.readParcelable<FaceCheckConfig>(FaceCheckConfig::class.java.classLoader)
                        ?: throw Exception("Expected ${FaceCheckConfig::class.java.simpleName}, got null")
                    val steps = source.createTypedArrayList(FaceCheckStep.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${FaceCheckStep::class.java.simpleName} , got null")
                        )
                        arrayListOf<FaceCheckStep>()
                    }
                    return Args(product, verificationId, config, steps)
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Null until initFaceManager runs, and it stays null for an empty scenario, so every use goes
     * through a safe call.
     */
    private var faceManager: FaceCheckManager? = null

    /**
     * Starts as Cancelled, so the first cancel() in successImage has a value to act on.
     */
    private var animationTimer: Cancellable = Cancelled

    /**
     * This and the following lateinit views are assigned in onCreateView and must not be read
     * before it runs.
     */
    private lateinit var faceCheckBorderWidget: FaceCheckBorderWhiteWidget

    private lateinit var resultWidget: LabelWidget

    private lateinit var cameraView: CameraView

    private lateinit var scanLayout: ConstraintLayout
}

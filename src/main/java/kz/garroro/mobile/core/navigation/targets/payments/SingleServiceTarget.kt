/*
 * Opens a payment process directly at a given repay page by silently submitting the pages before
 * it. onLaunch may first launch a DefaultTarget, then runs start under the activity's lockAsync.
 * start builds a ProcessController from processData and walks pages from order 0, choosing each
 * page's submit action, submit navigation or NEXT events. It then fires the landing page's events
 * and opens a PaymentProcessFlow with a copy of the controller's data. Async errors become alerts,
 * logs and a checkout error analytics event, and the target is parcelled through its single
 * processData field.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutErrorEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.NavigationType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.BlockController
import kz.garroro.mobile.modules.payments.process.controller.InvalidTemplateException
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.view.widgets.AlertPopup

class SingleServiceTarget(
    val processData: ProcessData
) : PaymentsTarget() {

    override val offerAuth: Boolean = false

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // On a first launch a DefaultTarget is launched before the process, and clearTask is then
        // forced to false, so createFlow is never asked to clear the task on a first launch.
        if (isFirstLaunch) {
            DefaultTarget(true).launch(caller)
        }
        // If the caller is not an activity, no process is started.
        caller.asActivity()?.let {
            startRepayProcess(it, clearFlows && !isFirstLaunch)
        }
    }

    private fun startRepayProcess(activity: BaseActivity, clearTask: Boolean) {
        // start is a suspend function, so it runs inside the activity's lockAsync block.
        activity.lockAsync {
            start(
                ProcessController(processData),
                activity.actor,
                processData.repayPageIndex,
                clearTask
            )
        }
    }

    /**
     * Recurses into dynamic blocks before the block's own elements. It fires every non-CLICK
     * element event that has an actionId, and the first result other than Stay ends the whole walk
     * and is returned.
     */
    private suspend fun ProcessController.invokeEvents(
        pageIndex: PageIndex,
        block: BlockController
    ): ActionResult {
        for (dynamicBlock in block.dynamicBlocks) {
            val result = invokeEvents(pageIndex, dynamicBlock)
            if (result != ActionResult.Stay) {
                return result
            }
        }
        for (element in block.elements) {
            element.event?.let { baseEvent ->
                if (baseEvent.type != EventType.CLICK && baseEvent.actionId != null) {
                    val result = callEventAsync(pageIndex, baseEvent)
                    if (result != ActionResult.Stay) {
                        return result
                    }
                }
            }
        }
        return ActionResult.Stay
    }

    /**
     * Page-level entry: each BlockData is wrapped in a fresh BlockController. Stay is returned
     * only when no block produced any other result.
     */
    private suspend fun ProcessController.invokeEvents(
        pageIndex: PageIndex,
        pageData: PageData
    ): ActionResult {
        for (blockData in pageData.blocks) {
            val result = invokeEvents(pageIndex, BlockController(blockData))
            if (result != ActionResult.Stay) {
                return result
            }
        }
        return ActionResult.Stay
    }

    /**
     * Same traversal as invokeEvents, but it selects non-CLICK events whose navigation is NEXT,
     * whether or not they carry an actionId. It is the fallback for pages without a submit.
     */
    private suspend fun ProcessController.invokeNextEvents(
        pageIndex: PageIndex,
        block: BlockController
    ): ActionResult {
        for (dynamicBlock in block.dynamicBlocks) {
            val result = invokeNextEvents(pageIndex, dynamicBlock)
            if (result != ActionResult.Stay) {
                return result
            }
        }
        for (element in block.elements) {
            element.event?.let { baseEvent ->
                if (baseEvent.type != EventType.CLICK && baseEvent.navigation == NavigationType.NEXT) {
                    val result = callEventAsync(pageIndex, baseEvent)
                    if (result != ActionResult.Stay) {
                        return result
                    }
                }
            }
        }
        return ActionResult.Stay
    }

    private suspend fun ProcessController.invokeNextEvents(
        pageIndex: PageIndex,
        pageData: PageData
    ): ActionResult {
        for (blockData in pageData.blocks) {
            val result = invokeNextEvents(pageIndex, BlockController(blockData))
            if (result != ActionResult.Stay) {
                return result
            }
        }
        return ActionResult.Stay
    }

    private suspend fun start(
        controller: ProcessController,
        caller: Actor,
        repayPageIndex: Int,
        clearTask: Boolean
    ) {
        // Declared outside the try so the VALIDATION handler can open the flow at the page reached
        // so far.
        var pageIndex = PageIndex(0, false, 0, processData.serviceId)
        try {
            // The controller must be initialised before any page or action data is read from it.
            controller.init(caller)

            // Walks through the pages preceding the repay page, submitting each one
            while (!pageIndex.isAlternative && pageIndex.order < repayPageIndex) {
                val pageData = controller.getPageData(pageIndex)
                // A submit without actionId only resolves its navigation. A submit whose actionId
                // has no action data aborts with InvalidTemplateException, and a page with no
                // submit falls back to its NEXT events.
                val result = pageData.submit?.let { submit ->
                    return@let if (submit.actionId == null) {
                        controller.processNavigation(pageIndex, submit.navigation)
                    } else {
                        val action = controller.getActionData(submit.actionId) ?: throw InvalidTemplateException(
                            "Absent action with actionId =${submit.actionId}",
                            null
                        )
                        controller.callActionAsync(pageIndex, action)
                    }
                } ?: controller.invokeNextEvents(pageIndex, pageData)
                // For example, with repayPageIndex 2, results Next(order 1) then Next(order 2) end
                // the loop at order 2 because 2 < 2 fails. A Notice on an alternative page stops
                // there, while any other Notice moves one page past it. Stay or any other result
                // stops the loop on the current page.
                when (result) {
                    is ActionResult.Next -> {
                        pageIndex = result.pageIndex
                    }
                    is ActionResult.Notice -> {
                        if (result.pageIndex.isAlternative) {
                            pageIndex = result.pageIndex
                            break
                        }
                        pageIndex = result.pageIndex.next()
                    }
                    else -> {
                        break
                    }
                }
            }
            // The landing page's events are fired before the flow opens, and their result is
            // ignored.
            controller.invokeEvents(pageIndex, controller.getPageData(pageIndex))
            startProcess(caller, clearTask, pageIndex, controller.copyData())
        } catch (e: AsyncException) {
            // VALIDATION still opens the flow at the current pageIndex with the data gathered so
            // far. BUSINESS is logged as a warning and other types as an error, each with an
            // alert.
            when (e.error.type) {
                AsyncErrorType.VALIDATION -> {
                    startProcess(caller, clearTask, pageIndex, controller.copyData())
                }
                AsyncErrorType.BUSINESS -> {
                    Log(controller).warn("Failed to start payment process: ${e.message}", e)
                    AlertPopup(e.error).showAlert(caller)
                }
                else -> {
                    Log(controller).error(Exception("Failed to start payment process: error=${e.message}"))
                    AlertPopup(e.error).showAlert(caller)
                }
            }

            // Runs for every AsyncException type, including VALIDATION, after the flow was
            // started.
            PaymentsLogger.log(
                PaymentCheckOutErrorEvent(
                    step = "init",
                    analyticsData = controller.analyticsData,
                    errorMessage = "${e.error.title} ${e.error.description}"
                )
            )
        } catch (e: InvalidTemplateException) {
            // Template errors show only their message, and no analytics event is logged for them.
            Log(controller).error(Exception("Failed to start payment process from repay, templateId=${e.templateId}", e))
            AlertPopup(
                description = e.message
            ).showAlert(caller)
        }
    }

    private fun startProcess(
        caller: Actor,
        clearTask: Boolean,
        pageIndex: PageIndex,
        processData: ProcessData
    ) {
        // When the caller is not a single activity, has no flowController, or createFlow returns
        // null, nothing is opened and nothing is reported. init must precede start.
        caller.asSingleActivity()?.let { activity ->
            activity.flowController?.let { flowController ->
                flowController.createFlow(PaymentProcessFlow::class.java, clearTask)?.apply {
                    init(processData0 = processData, pageIndex = pageIndex)
                    start()
                }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only processData is written, and createFromParcel reads it back in the same way.
        dest.writeParcelable(processData, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SingleServiceTarget> =
            object : Parcelable.Creator<SingleServiceTarget> {

                override fun createFromParcel(source: Parcel): SingleServiceTarget {
                    return SingleServiceTarget(
                        source.readParcelable(ProcessData::class.java.classLoader) ?: throw Exception(
                            "Expected ${ProcessData::class.java.simpleName}, got null"
                        )
                    )
                }

                override fun newArray(size: Int): Array<SingleServiceTarget?> = arrayOfNulls(size)
            }
    }
}

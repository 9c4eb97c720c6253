/*
 * Runs a time-limited PIN-change flow. init supplies the id, timeout, return target and analytics
 * before start; start fixes an uptime deadline, pushes BankPinDialog through the flow manager and
 * schedules a timeout check. Success, cancel and session closure each set isCompleted and pop the
 * top entry, so the scheduled alert is skipped. Saved state holds the deadline rather than the
 * timeout, so a restored flow waits only for the time left.
 */
package kz.garroro.mobile.modules.common.pincode

import android.os.Bundle
import android.os.SystemClock
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.modules.common.pincode.view.StatusDialog
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class BankPinFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity,
) : Flow(tag, flowManager, baseActivity) {

    override val useLocalized = true

    /**
     * lateinit, so reading it before init or onRestoreState, as onSaveState does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var simpleId: String
    private var returnLabel: String? = null
    private var returnUrl: String? = null
    /**
     * Milliseconds, since start adds it to SystemClock.uptimeMillis.
     */
    private var timeout: Long = 0L
    private var deadline: Long = 0L
    private var analyticsData: AnalyticsData? = null
    /**
     * Not saved, so it is false again after a restore.
     */
    private var isCompleted: Boolean = false

    /**
     * Only stores values; the deadline is set later by start, so init must come first.
     */
    fun init(
        simpleId: String,
        timeout: Long,
        returnLabel: String?,
        returnUrl: String?,
        analyticsData: AnalyticsData
    ) {
        this.simpleId = simpleId
        this.timeout = timeout
        this.returnLabel = returnLabel
        this.returnUrl = returnUrl
        this.analyticsData = analyticsData
    }

    override fun onSaveState(state: Bundle) {
        state.putString(ARG_SIMPLE_ID, simpleId)
        state.putString(ARG_RETURN_LABEL, returnLabel)
        state.putLong(ARG_TIMER_DEADLINE, deadline)
        state.putString(ARG_RETURN_URL, returnUrl)
        state.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    override fun onRestoreState(state: Bundle) {
        // A bundle without the id makes restoration fail.
        simpleId = state.getString(ARG_SIMPLE_ID) ?: throw IllegalArgumentException("simpleId couldn't be null")
        returnLabel = state.getString(ARG_RETURN_LABEL)
        returnUrl = state.getString(ARG_RETURN_URL)
        // getLong gives 0 when the key is absent. If the deadline has already passed, the timeout
        // below comes out negative: deadline 130000 at uptime 142000 gives -12000.
        deadline = state.getLong(ARG_TIMER_DEADLINE)
        analyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
        // Remaining time until the saved deadline
        timeout = deadline - SystemClock.uptimeMillis()
    }

    /**
     * Marks the flow complete so the pending timeout alert is skipped, then pops the dialog.
     */
    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        isCompleted = true
        flowManager.execute { popLast() }
        return true
    }

    override fun start() {
        // For example, uptime 100000 with timeout 30000 gives deadline 130000.
        deadline = SystemClock.uptimeMillis() + timeout
        flowManager.execute {
            // With null analyticsData nothing is pushed, but the timeout check below is still
            // scheduled.
            analyticsData?.also { analytics ->
                push(BankPinDialog.create(simpleId, analytics))
            }
        }

        // Shows a timeout alert if the PIN change has not completed in time
        baseActivity.actor.executeAfter(timeout) {
            // The alert fires only if the flow neither succeeded nor closed before the wait ran out.
            if (!isCompleted) {
                analyticsData?.also { data ->
                    Analytics.PinCodeChange.Error.send(
                        data,
                        baseActivity.getString(R.string.error_request_timeout)
                    )
                }
                // Cancel goes through onCloseSetPinCode, which marks completion and pops the
                // dialog.
                AlertPopup(R.string.common_error_request_timeout)
                    .addButton(baseActivity.getString(R.string.common_cancel)) { onCloseSetPinCode() }
                    .showAlert(baseActivity)
            }
        }
    }

    /**
     * Because also returns the url itself, the elvis branch runs only when returnUrl is null. A
     * null from forUrl launches nothing and leaves the flow open and not marked complete.
     */
    fun onFinish() {
        // returnUrl is appended to the web domain as it stands, so it must be a path relative to
        // it. With no returnUrl, the flow just closes.
        returnUrl?.also { url ->
            navigationUnit.manager
                .forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + url))
                ?.launch(baseActivity.actor, true)
        } ?: onCloseSetPinCode()
    }

    /**
     * The pop and the push share one execute block, so the PIN dialog is replaced by the status
     * screen showing returnLabel.
     */
    fun onSetPinCodeSuccess() {
        isCompleted = true
        flowManager.execute {
            popLast()
            push(StatusDialog.create(returnLabel))
        }
    }

    fun onCloseSetPinCode() {
        isCompleted = true
        flowManager.execute {
            popLast()
        }
    }

    companion object {
        private const val ARG_SIMPLE_ID = "kz.garroro.mobile.webpage.BankPinActivity#simpleId"
        private const val ARG_RETURN_LABEL = "kz.garroro.mobile.webpage.BankPinActivity#returnLabel"
        private const val ARG_RETURN_URL = "kz.garroro.mobile.webpage.BankPinActivity#returnUrl"
        private const val ARG_TIMER_DEADLINE = "kz.garroro.mobile.webpage.BankPinActivity#timerDeadLine"
        private const val ARG_LOCALE = "kz.garroro.mobile.webpage.BankPinActivity#Locale"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.webpage.BankPinActivity#analyticsData"

        private const val DEFAULT_LOCALE = "ru-RU"
    }
}

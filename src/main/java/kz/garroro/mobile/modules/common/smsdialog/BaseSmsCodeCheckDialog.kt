/*
 * Base full-screen dialog for entering an SMS code, either typed on its own keypad or filled in by
 * an SMS reader service. onCreate starts the reader and asks the subclass to send the SMS, but
 * only on first creation. onCreateView wires a countdown timer that hides the resend button until
 * the count reaches zero. Both input paths meet in smsCodeEntered, which checks the length against
 * the widget's digits, logs analytics and hands a complete code to onSmsEntered.
 */
package kz.garroro.mobile.modules.common.smsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.databinding.CommonSmsCodeCheckDialogBinding
import kz.garroro.mobile.modules.common.smsdialog.analytics.SmsInputAnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.SmsInputAnalyticsLogger
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.common.smsdialog.view.SmsKeyboardView
import kz.garroro.mobile.util.SmsTimer
import kz.garroro.mobile.util.android.smsreader.SmsReaderSystemCallback
import kz.garroro.mobile.util.android.smsreader.SmsReaderWrapper
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

abstract class BaseSmsCodeCheckDialog :
    BaseDialog(),
    SmsReaderSystemCallback,
    SmsKeyboardView.KeyboardButtonClickedListener {

    /**
     * Nullable so onDestroy can drop it. The result handler ends reading after every result, and
     * the resend button starts it again.
     */
    private var smsReader: SmsReaderService? = null
    /**
     * Replaced by a fresh instance on each resend. Its state is saved to and restored from the
     * Bundle across recreation.
     */
    private lateinit var smsTimer: SmsTimer
    private lateinit var binding: CommonSmsCodeCheckDialogBinding

    open val title: String? = null

    abstract val descriptionText: String?

    open val resendSmsCodeLabel: String? = null

    /**
     * String resource formatted with the remaining count. When it is null, R.string.sms_code_timer
     * is used.
     */
    @get:StringRes
    open val smsCodeTimer: Int? = null

    /**
     * Read in onCreate to set up the reader and again for the analytics event, so it must be
     * available before the view exists.
     */
    abstract val smsProcessType: SmsProcessType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smsReader = SmsReaderWrapper().initSmsService(actor, smsProcessType)
        smsReader?.startRead()
        // Runs only on first creation. After recreation the SMS has already been requested, and
        // the restored timer carries on.
        if (savedInstanceState == null) {
            onSendSms()
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = CommonSmsCodeCheckDialogBinding.inflate(inflater, container, false)
        smsTimer = SmsTimer(actor, resources.getInteger(R.integer.sms_timer_countdown_seconds))
        setCancelable {
            onSmsDialogClose()
        }

        // Shared by the first start and every resend. A positive count updates the label, while
        // zero or less swaps the timer for the resend button.
        val changedCallback: (count: Int) -> Unit = { timerCount ->
            if (timerCount > 0) {
                updateTimerView(timerCount)
            } else {
                resetTimerView()
            }
        }

        binding.smsWidgetView.onSmsCodeEntered = { smsCode ->
            smsCodeEntered(smsCode, SmsInputType.MANUAL)
        }
        // Stops the old timer before replacing it so that two countdowns never drive the views. It
        // then restarts reading, requests a new SMS and clears the field.
        binding.resendSmsCode.setOnClickListener {
            smsTimer.stop()
            smsTimer = SmsTimer(actor, resources.getInteger(R.integer.sms_timer_countdown_seconds))
            smsTimer.start(changedCallback)
            smsReader?.startRead()

            onResendSms()

            binding.timerSms.visibility = View.VISIBLE
            binding.resendSmsCode.visibility = View.GONE

            binding.smsWidgetView.clearText()
        }
        binding.pinCodeKeyboardView.setTarget(this)

        // Setup dialog
        binding.descriptionSmsCode.text = descriptionText
        binding.titleSmsCode.text = title ?: getString(R.string.sms_code_required)
        binding.resendSmsCode.text = resendSmsCodeLabel ?: getString(R.string.sms_code_resend_sms)
        binding.btnBack.setOnClickListener {
            smsTimer.stop()
            onSmsDialogClose()
        }
        // Restoring must come before start, so that a recreated dialog continues its countdown
        // instead of beginning again at the configured seconds.
        savedInstanceState?.let { smsTimer.restoreState(it) }
        smsTimer.start(changedCallback)

        UiUtils.hideKeyboard(binding.root)
        UserX.addSensitiveView(binding.smsWidgetView)
        return binding.root
    }

    abstract fun onSendSms()

    abstract fun onResendSms()

    abstract fun onSmsDialogClose()

    abstract fun onSmsEntered(smsCode: String, smsInputType: SmsInputType)

    fun clearText() {
        binding.smsWidgetView.clearText()
    }

    private fun resetTimerView() {
        binding.resendSmsCode.visibility = View.VISIBLE
        binding.timerSms.visibility = View.GONE
    }

    private fun updateTimerView(timerCount: Int) {
        binding.timerSms.text = getString(smsCodeTimer ?: R.string.sms_code_timer, timerCount)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        smsTimer.saveState(outState)
    }

    /**
     * The reader lives as long as the fragment, not the view, so it is ended here rather than in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        smsReader?.endRead()
        smsReader = null
    }

    /**
     * Stops the timer and removes the field from UserX before the view is torn down, undoing what
     * onCreateView set up.
     */
    override fun onDestroyView() {
        smsTimer.stop()
        UiUtils.hideKeyboard(binding.btnBack)
        UserX.removeSensitiveView(binding.smsWidgetView)
        super.onDestroyView()
    }

    override fun onKeyboardClick(charCode: Char) {
        // The keypad sends 'c' to delete the last digit. Any other char is appended to the field.
        if (charCode == 'c') {
            binding.smsWidgetView.removeLast()
        } else {
            binding.smsWidgetView.textChanged(charCode)
        }
    }

    override fun onSmsReaderResult(result: SmsReaderResult) {
        when (result) {
            is SmsReaderResult.SmsCodeRetrieved -> {
                // Fills in the code only if the user has not already typed a full one. With 6
                // digits, a field holding 4 is overwritten and submitted as AUTO, while a field
                // holding 6 is left as it is.
                if (binding.smsWidgetView.fieldValue.length != binding.smsWidgetView.digits) {
                    binding.smsWidgetView.fieldValue = result.code
                    smsCodeEntered(result.code, SmsInputType.AUTO)
                }
            }
            is SmsReaderResult.SmsReaderTimeout -> {
                // do nothing
            }
            else -> {
                log.error(Throwable("Failed to start sms reader service: smsReader = ${smsReader?.javaClass?.canonicalName} with result $result"))
            }
        }
        // Reading ends after any result, including a timeout or a failure.
        smsReader?.endRead()
    }

    private fun smsCodeEntered(smsCode: String, smsInputType: SmsInputType) {
        // The length must match exactly. With 6 digits, 6 entered submits the code, 0 shows the
        // empty-code alert and 3 shows the incomplete-code alert.
        if (smsCode.length == binding.smsWidgetView.digits) {
            // The analytics label comes from the concrete reader class. It is "none" when there is
            // no reader or it is of another type.
            val type = when (smsReader) {
                is SmsConsentService -> "smsUserConsent"
                is SmsRetrieverService -> "smsRetriever"
                else -> "none"
            }

            SmsInputAnalyticsLogger.log(
                SmsInputAnalyticsEvent(
                    smsInputType,
                    smsProcessType,
                    type,
                )
            )

            onSmsEntered(smsCode, smsInputType)
        } else {
            if (smsCode.isEmpty()) {
                AlertPopup(null, getString(R.string.empty_sms_code))
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
            } else {
                AlertPopup(
                    null,
                    null,
                    R.string.not_fully_sms_code_title,
                    null,
                    R.string.not_fully_sms_code_description
                )
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
            }
        }
    }
}

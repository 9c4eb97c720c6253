/*
 * Collects a new PIN twice in a full-screen dialog and submits it through ChangePinCodeUseCase
 * once both entries match. onCreateView points the keyboard at the first row.
 * pinCodeEnteredListener stores that entry and switches the keyboard to the confirm row.
 * pinCodeConfirmedListener compares the two entries and either calls setPinCode or resets to the
 * first row. setPinCode reports success to the flow, or passes an AsyncException to processError
 * for an alert. The back press, close button, cancel handler and error-alert buttons all call
 * flow?.onCloseSetPinCode rather than dismissing directly.
 */
package kz.garroro.mobile.modules.common.pincode

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.WebNewPinCodeDialogBinding
import kz.garroro.mobile.modules.common.pincode.usecases.ChangePinCodeUseCase
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView
import kz.garroro.mobile.view.widgets.AlertPopup

class BankPinDialog : BaseDialog() {

    /**
     * Nullable, so each call to it below uses a safe call and does nothing while it is null.
     */
    internal val flow: BankPinFlow? by Flow.FlowDelegate(BankPinFlow::class.java)
    internal lateinit var analyticsData: AnalyticsData
    internal lateinit var bindings: WebNewPinCodeDialogBinding
    /**
     * Renaming the JVM setter keeps it from clashing with setPinCode(String), since both would
     * erase to the same signature. The field holds the first entry and stays null until the first
     * row completes.
     */
    @set:JvmName("setStoredPinCode")
    internal var pinCode: String? = null

    /**
     * Read fresh on each call, both for the confirm-hint check and for the locale sent with the
     * request.
     */
    internal fun getLocale() = LocaleManager.locale.value

    /**
     * The private constructor means only the three nested objects can be instances.
     */
    abstract class NewPinCodeResult private constructor() {
        object Canceled : NewPinCodeResult()
        object Completed : NewPinCodeResult()
        object Failed : NewPinCodeResult()
    }

    companion object {
        private const val ARG_SIMPLE_ID = "kz.garroro.mobile.webpage.BankPinDialog#simpleId"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.webpage.BankPinDialog#analyticsData"

        private val DEFAULT_LOCALE = Locale.RU.value

        /**
         * Use this factory so the arguments bundle carries simpleId and analytics data; setPinCode
         * quietly sends nothing if simpleId is absent.
         */
        @JvmStatic
        fun create(simpleId: String, analyticsData: AnalyticsData) = BankPinDialog()
            .apply {
                arguments = Bundle().apply {
                    putString(ARG_SIMPLE_ID, simpleId)
                    putParcelable(ARG_ANALYTICS_DATA, analyticsData)
                }
            }
    }

    private val pinCodeEnteredListener = object: PinCodeRowView.InputListener{
        override fun onShowFingerprint() {}

        override fun onRowClear(wasInitiallyEmpty: Boolean) {}

        // The first entry is stored before the keyboard is retargeted, so the confirm row can
        // compare against it.
        override fun onRowComplete(pinCode: String) {
            this@BankPinDialog.pinCode = pinCode

            val pinCodeCharConfirmView = bindings.pinCodeCharConfirmView
            bindings.pinCodeKeyboardView.setTarget(pinCodeCharConfirmView)
            // The confirm hint is shown only for the default locale
            bindings.confirm.visibility = if (getLocale() == DEFAULT_LOCALE) View.VISIBLE else View.GONE
            pinCodeCharConfirmView.visibility = View.VISIBLE
            bindings.pinCodeCharView.visibility = View.GONE
            bindings.titleLabel.text = getString(R.string.localized_web_confirm_pin_code)

            Analytics.PinCodeChange.NewPinConfirmation.send(analyticsData)
        }
    }

    private val pinCodeConfirmedListener = object: PinCodeRowView.InputListener{
        override fun onShowFingerprint() {}

        // Restores the first-entry layout; the mismatch branch below also calls it directly with
        // false.
        override fun onRowClear(wasInitiallyEmpty: Boolean) {
            val pinCodeCharView = bindings.pinCodeCharView
            bindings.pinCodeKeyboardView.setTarget(pinCodeCharView)
            pinCodeCharView.visibility = View.VISIBLE
            bindings.pinCodeCharConfirmView.visibility = View.GONE
            bindings.confirm.visibility = View.GONE
            bindings.titleLabel.text = getString(R.string.localized_web_pin_code)
        }

        override fun onRowComplete(pinCode: String) {
            // For example, "1234" then "1243" fail this check, so both rows are cleared and the
            // user starts over from the first row.
            if (this@BankPinDialog.pinCode == pinCode) {
                setPinCode(pinCode)
            } else {

                Analytics.PinCodeChange.Error.send(analyticsData, getString(R.string.localized_web_pin_codes_dont_match))

                // Both rows are cleared before onRowClear so that neither one keeps stale digits.
                // The stored pinCode is left alone until the next first-row completion overwrites
                // it.
                bindings.pinCodeCharView.clear()
                bindings.pinCodeCharConfirmView.clear()

                onRowClear(false)

                // The 300 ms vibration is scheduled through actor rather than run inline.
                actor.schedule {
                    vibrate(context, 300L)
                }

                AlertPopup(R.string.localized_web_pin_codes_dont_match)
                    .addButton(getString(R.string.localized_web_pin_enter_again)) {
                        Analytics.PinCodeChange.NewPin.send(analyticsData)
                    }
                    .showAlert(context)
            }
        }
    }

    internal fun setPinCode(pinCode: String) {
        val simpleId = arguments?.getString(ARG_SIMPLE_ID) ?: return
        // If baseActivity is null, no request is made.
        baseActivity?.lockAsync {
            try {
                ChangePinCodeUseCase().call(
                    ChangePinCodeUseCase.Request(
                        pinCode = pinCode,
                        simpleId = simpleId,
                        locale = getLocale()
                    )
                )

                Analytics.PinCodeChange.Success.send(analyticsData)

                // Reached only when the use-case call returns without throwing.
                flow?.onSetPinCodeSuccess()
            } catch (e: AsyncException) {
                processError(e)
            }
        }
    }

    internal fun processError(e: AsyncException) {
        log.error(Exception("Failed to set pin code, message=${e.message}"))

        // The reason text is the title, or the default error string when the title is null,
        // followed by the description.
        Analytics.PinCodeChange.Reject.send(analyticsData, "${e.error.title ?: getString(R.string.error_default)} ${e.error.description}")

        // Branch order matters: an error with an empty title and empty description gets the
        // generic popup even when its code is "#NETWORK_UNAVAILABLE" or "#SERVER_UNAVAILABLE".
        when {
            e.error.title.isNullOrEmpty() && e.error.description.isNullOrEmpty() -> {
                AlertPopup(R.string.common_error_default)
                    .addButton(getString(R.string.common_cancel)) {
                        flow?.onCloseSetPinCode()
                    }
                    .showAlert(actor)
            }
            e.error.code == "#NETWORK_UNAVAILABLE" -> {
                AlertPopup(
                    titleRes = R.string.common_internet_unavailable_title,
                    messageRes = R.string.common_internet_unavailable_title
                )
                    .addButton(getString(R.string.ok_caps)) {
                        flow?.onCloseSetPinCode()
                    }
                    .showAlert(actor)
            }
            e.error.code == "#SERVER_UNAVAILABLE" -> {
                AlertPopup(
                    titleRes = R.string.common_server_unavailable_title,
                    messageRes = R.string.common_server_unavailable_title
                )
                    .addButton(getString(R.string.ok_caps)) {
                        flow?.onCloseSetPinCode()
                    }
                    .showAlert(actor)
            }
            else -> {
                AlertPopup(e.error)
                    .addButton(getString(R.string.common_cancel)) {
                        flow?.onCloseSetPinCode()
                    }
                    .showAlert(actor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty AnalyticsData, so the events below can still be sent without
        // arguments.
        analyticsData =  arguments?.getParcelable(ARG_ANALYTICS_DATA) ?: AnalyticsData()

        // The style is set in onCreate because it must be in place before onCreateDialog builds
        // the Dialog with theme.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)

        // Sent once per creation; it is sent again only from the "enter again" button after a
        // mismatch.
        Analytics.PinCodeChange.NewPin.send(analyticsData)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overriding back press sends it to the flow instead of letting the dialog dismiss itself.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                flow?.onCloseSetPinCode()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setCancelable {
            flow?.onCloseSetPinCode()
        }

        bindings = WebNewPinCodeDialogBinding.inflate(inflater, container, false).apply {
            pinCodeCharView.setListener(pinCodeEnteredListener)
            pinCodeCharConfirmView.setListener(pinCodeConfirmedListener)

            // The keyboard starts out targeting the first row; the listeners move it between rows
            // after that.
            pinCodeCharView.let(pinCodeKeyboardView::setTarget)

            pinCloseButton.setOnClickListener {
                flow?.onCloseSetPinCode()
            }

            titleLabel.text = getString(R.string.localized_web_pin_code)
        }

        return bindings.root
    }
}

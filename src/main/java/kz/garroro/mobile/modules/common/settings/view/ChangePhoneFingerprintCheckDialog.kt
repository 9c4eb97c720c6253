/*
 * Guards a phone-number change behind a fingerprint check shown as a dialog. On each resume it
 * asks the settings flow's controller to scan with the stored iv and encoded pincode. A match
 * yields a pincode, which process sends to the entrance gateway, and each outcome is reported back
 * to the flow as a ChangePhoneFingerprintCheckResult or through another flow callback. Scanning
 * runs only between onResume and onStop, and it restarts on the next resume.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthFingerprintDialogBinding
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class ChangePhoneFingerprintCheckDialog : BaseDialog() {
    /**
     * Every callback below goes through flow?., so when the delegate yields null, no result is
     * reported anywhere.
     */
    internal val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    /**
     * Set in onCreateView and read by fingerprintScanError; this is safe in order because the scan
     * only starts in onResume, after inflation.
     */
    private lateinit var bindings: AuthFingerprintDialogBinding

    /**
     * AUTH_FAILED and ATTEMPTS_TOO_MANY only change the text, leaving the dialog open for usePin
     * or cancel; SYSTEM_ERROR reports Failed, and only after OK is tapped.
     */
    private fun fingerprintScanError(error: FingerprintError) {
        when (error) {
            FingerprintError.AUTH_FAILED -> {
                bindings.messageLabel.setText(R.string.auth_fingerprint_authentication_failed)
                bindings.titleLabel.setText(R.string.repeat)
                vibrate(context, 300)
            }
            FingerprintError.ATTEMPTS_TOO_MANY -> {
                // Hides the message so the title alone explains the lockout.
                bindings.messageLabel.visibility = View.GONE
                bindings.titleLabel.setText(R.string.auth_fingerprint_authentication_attempts_too_many)
            }
            FingerprintError.SYSTEM_ERROR -> {
                AlertPopup(
                    titleRes = R.string.auth_fingerprint_system_error,
                    messageRes = R.string.finger_print_enter_error_desc
                ).addButton(Res.string(R.string.ok_caps)) {
                    flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Failed)
                }.showAlert(context)
            }
        }
    }

    /**
     * The pincode here is the value handed back by a successful scan. The work runs inside the
     * hosting BaseActivity's lockAsync; if the context is not a BaseActivity, nothing runs and no
     * result is sent.
     */
    private fun process(pincode: String) {
        ((context as? BaseActivity))?.lockAsync {
            try {
                // If any link in this null-safe chain is null, the let block is skipped and the
                // flow gets no result.
                flow?.entranceGateway?.singInWithPincodeCheck(PincodeCheckRequest(pincode))?.awaitAsync()?.let {
                    when (it.code) {
                        // All three codes mean the pincode cannot be used, so they share one alert
                        // and report Failed.
                        PincodeCheckCode.PIN_WRONG, PincodeCheckCode.PIN_BLOCKED, PincodeCheckCode.PIN_NOT_SET -> {
                            AlertPopup(
                                titleRes = R.string.finger_print_not_exist_title,
                                messageRes = R.string.finger_print_not_exist_desc
                            ).addButton(Res.string(R.string.ok_caps)) {
                                flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Failed)
                            }.showAlert(context)
                        }
                        PincodeCheckCode.PIN_OK -> {
                            // PIN_OK without a key gets a generic error alert and reports Canceled
                            // rather than Failed. Succeed carries the pincode, the key and the url
                            // stored by create; the url is null if the dialog was built without
                            // create.
                            if (it.key != null) {
                                flow?.onSignInFingerprintCheck(
                                    ChangePhoneFingerprintCheckResult.Succeed(
                                        pincode,
                                        it.key,
                                        this@ChangePhoneFingerprintCheckDialog.arguments?.getString(ARG_URL)
                                    )
                                )
                            } else {
                                AlertPopup(AsyncError()).addButton(Res.string(R.string.ok_caps)) {
                                    flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Canceled)
                                }.showAlert(context)
                            }
                        }
                    }
                }
            } catch (e: AsyncException) {
                // Branch order matters: a VALIDATION type wins over any code, so a validation
                // error coded AUTH_BLOCKED still shows the not-exist alert.
                when {
                    e.error.type == AsyncErrorType.VALIDATION -> {
                        AlertPopup(
                            titleRes = R.string.finger_print_not_exist_title,
                            messageRes = R.string.finger_print_not_exist_desc
                        ).addButton(Res.string(R.string.ok_caps)) {
                            flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Failed)
                        }.showAlert(context)
                    }
                    e.error.code == "AUTH_BLOCKED" -> {
                        AlertPopup(e.error).addButton(getString(R.string.ok_caps)) {
                            flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.AuthBlocked)
                        }.showAlert(actor)
                    }
                    // No alert is shown here; the error is handed to the flow as is.
                    e.error.code == "CLEAR_CACHE" -> {
                        flow?.onSignInAppClearError(e.error)
                    }
                    else -> {
                        // Shows the error with a plain OK button and reports nothing to the flow.
                        AlertPopup(e.error).addButton(Res.string(R.string.ok_caps)).showAlert(context)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Cancelling the dialog reports Canceled, the same result as tapping usePin.
        setCancelable {
            flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Canceled)
        }
        bindings = AuthFingerprintDialogBinding.inflate(inflater, container, false)

        bindings.usePin.setOnClickListener {
            flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Canceled)
        }

        // Outside touches do not dismiss, so the dialog closes only through cancel, usePin or a
        // reported result.
        dialog?.setCanceledOnTouchOutside(false)
        return bindings.root
    }

    override fun onResume() {
        super.onResume()
        flow?.controller?.let { controller ->
            val iv = controller.pincodeIvParam
            val encodedPincode = controller.encodedPincode
            // If either value is missing, no scan starts and the dialog waits for usePin or
            // cancel.
            if (iv != null && encodedPincode != null) {
                controller.startFingerprintScan(iv, encodedPincode, { process(it) }, { fingerprintScanError(it) })
            }
        }
    }

    override fun onStop() {
        // Pairs with onResume: leaving the screen ends the scan, and returning starts a fresh one.
        flow?.controller?.stopFingerprintScan()
        super.onStop()
    }

    companion object {
        private const val ARG_URL = "kz.garroro.mobile.settings.ChangePhoneFingerprintCheckDialog#url "

        /**
         * The url goes into the fragment arguments, so it is still available after recreation and
         * is read back only on PIN_OK.
         */
        fun create(pdcUrl: String): ChangePhoneFingerprintCheckDialog {
            return ChangePhoneFingerprintCheckDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, pdcUrl)
                }
            }
        }
    }
}

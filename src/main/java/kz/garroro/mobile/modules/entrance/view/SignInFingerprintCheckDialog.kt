/*
 * Runs fingerprint sign-in as a full-screen dialog. On resume, if an IV and an encrypted pincode
 * are stored, it asks the flow's controller to start a scan, and it stops the scan on stop. A
 * successful scan hands the pincode to authorize, which checks the pincode, uses the returned key
 * to load the saved credentials, and then signs in with the password. Each outcome goes back
 * through flow.onSignInFingerprintCheck, or through an alert whose button does that. Scan failures
 * go to fingerprintScanError, and when flow is null every call is skipped.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthFingerprintDialogBinding
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SignInFingerprintCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.CredentialsDecryptException
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class SignInFingerprintCheckDialog : BaseDialog() {

    private lateinit var bindings: AuthFingerprintDialogBinding
    /**
     * Resolved by Flow.FlowDelegate and nullable; every use goes through ?., so without a flow
     * nothing is logged, scanned or reported.
     */
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after it, so it belongs here, before onCreateView
        // builds the view.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logged on every view creation, so a recreated dialog logs the biometrics step again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_BIOMETRICS))

        // Cancelling and the use-PIN button below report the same Canceled result, so the flow
        // cannot tell them apart.
        setCancelable { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled) }

        bindings = AuthFingerprintDialogBinding.inflate(inflater, container, false)

        bindings.usePin.setOnClickListener { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled) }

        // Outside taps do nothing, so the dialog closes only through a reported result or cancel.
        dialog?.setCanceledOnTouchOutside(false)

        return bindings.root
    }

    override fun onResume() {
        super.onResume()

        // Scanning only makes sense when an encrypted pincode is stored
        val pincodeIvParam = flow?.controller?.pincodeIvParam
        val encodedPincode = flow?.controller?.encodedPincode
        if (pincodeIvParam != null && encodedPincode != null) {
            // Passes authorize as the success callback and fingerprintScanError as the failure
            // callback; paired with onStop, each return to the foreground starts a fresh scan.
            flow?.controller?.startFingerprintScan(pincodeIvParam, encodedPincode, ::authorize, ::fingerprintScanError)
        }
    }

    override fun onStop() {
        // Stopped before super.onStop so the scan never outlives the visible dialog.
        flow?.controller?.stopFingerprintScan()
        super.onStop()
    }

    private fun authorize(pincode: String) {
        (context as? BaseActivity)?.lockAsync {
            try {
                // An AsyncException thrown while awaiting this check, or the later sign-in, lands
                // in the outer catch below.
                val check = flow?.entranceGateway?.singInWithPincodeCheck(PincodeCheckRequest(pincode))?.awaitAsync()
                // A null code, for example with no flow or gateway, returns without reporting a
                // result, and the dialog stays open.
                val resultCode = check?.code ?: return@lockAsync
                when (resultCode) {
                    // Wrong, blocked or unset PIN all mean the stored pincode is unusable, so
                    // after OK the flow gets PincodeInvalidated.
                    PincodeCheckCode.PIN_WRONG,
                    PincodeCheckCode.PIN_BLOCKED,
                    PincodeCheckCode.PIN_NOT_SET -> {
                        AlertPopup(titleRes = R.string.finger_print_not_exist_title,
                            messageRes = R.string.finger_print_not_exist_desc)
                            .addButton(Res.string(R.string.ok_caps)) {
                                flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PincodeInvalidated)
                            }
                            .showAlert(context)
                        return@lockAsync
                    }
                    // PIN_OK falls through to the key and credential steps; the when covers every
                    // code.
                    PincodeCheckCode.PIN_OK -> Unit
                }
                // A PIN_OK response without a key shows a generic AsyncError alert and reports
                // Canceled.
                val key = check.key ?: run {
                    AlertPopup(AsyncError()).run {
                        addButton(Res.string(R.string.ok_caps)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled) }
                    }.showAlert(context)
                    return@lockAsync
                }
                try {
                    // The key from the check decrypts the stored login and password; both a null
                    // result and a CredentialsDecryptException end in processCredentialsError.
                    val userCredentials = Credentials.loadCredentials(key)
                    if (userCredentials == null) {
                        processCredentialsError()
                        return@lockAsync
                    }
                    // A retriever id is sent only when remote config selects RETRIEVER_API;
                    // otherwise the request carries null.
                    val retrieverId = when (RemoteConfig.authSmsVerification) {
                        RemoteConfig.SmsVerification.RETRIEVER_API -> Res.string(R.string.retriever_id)
                        else -> null
                    }

                    // As on the PIN path, the SMS dialog that SMS_REQUIRED opens signs in with this password.
                    flow?.controller?.setPassword(userCredentials.password)

                    // Same password sign-in as the PIN path, but tagged AuthType.TOUCH_ID so the
                    // result is logged and reported as touch-ID auth.
                    val signInResponse = flow?.entranceGateway?.singInWithPassword(SignInRequest(userCredentials.login,
                        userCredentials.password,
                        AuthType.TOUCH_ID,
                        retrieverId))?.awaitAsync()
                    // A null response is treated like unreadable credentials and ends in
                    // processCredentialsError.
                    signInResponse?.let { response ->
                        flow?.logger?.setUpUserProperties(response.userInfo.id, AnalyticsAuthMethod.TOUCH_ID)
                        flow?.logger?.log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.TOUCH_ID))
                        // offerPinCode == true turns a null flag into false.
                        flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Authorized(response.userInfo,
                            response.offerPinCode == true,
                            response.ticket))
                    } ?: processCredentialsError()
                } catch (exception: CredentialsDecryptException) {
                    processCredentialsError()
                }
            } catch (exception: AsyncException) {
                when (exception.error.type) {
                    // AUTH_BLOCKED offers recovery and a cancel button with no action, IGNORE
                    // shows nothing, and unknown codes do nothing, so in those cases the dialog
                    // stays without a reported result.
                    AsyncErrorType.BUSINESS -> when (exception.error.code) {
                        "AUTH_BLOCKED" -> {
                            AlertPopup(exception.error)
                                .addButton(getString(R.string.auth_recovery_password)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PassRecoveryRequested) }
                                .addButton(getString(R.string.cancel))
                                .showAlert(context)
                        }
                        "AUTH_FULLY_BLOCKED" -> {
                            AlertPopup(exception.error)
                                .addButton(getString(R.string.ok_caps)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled) }
                                .showAlert(context)
                        }
                        "SMS_REQUIRED" -> {
                            flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.SmsRequired)
                        }
                        "GARRORO_ID_REQUIRED" -> {
                            AlertPopup(exception.error)
                                .addButton(getString(R.string.ok_caps)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.GarroroIdRequired) }
                                .showAlert(context)
                        }
                        "IGNORE" -> {
                        }
                        "REGISTRATION_REQUIRED" -> {
                            AlertPopup(exception.error)
                                .addButton(Res.string(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                                    flow?.onSignInFingerprintCheck(
                                        SignInFingerprintCheckResult.UnconfirmedPhoneNumber)
                                }
                                .showAlert(context)
                        }
                        "CLEAR_CACHE" -> {
                            // CLEAR_CACHE goes to the flow's separate app-clear handler instead of
                            // a fingerprint result.
                            flow?.onSignInAppClearError(exception.error)
                        }
                        else -> Unit
                    }
                    // A validation error is handled like a bad pincode: same alert, then
                    // PincodeInvalidated.
                    AsyncErrorType.VALIDATION -> {
                        AlertPopup(titleRes = R.string.finger_print_not_exist_title,
                            messageRes = R.string.finger_print_not_exist_desc)
                            .addButton(Res.string(R.string.ok_caps)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PincodeInvalidated) }
                            .showAlert(context)
                    }
                    else -> {
                        // Other error types show the error with a plain OK and report nothing, so
                        // the user can retry the scan.
                        AlertPopup(exception.error).addButton(Res.string(R.string.ok_caps)).showAlert(context)
                    }
                }
            }
        }
    }

    /**
     * Maps the scan failure to feedback. AUTH_FAILED and ATTEMPTS_TOO_MANY only change the
     * dialog's labels, while SYSTEM_ERROR shows an alert whose OK reports FingerprintInvalidated.
     * Each case first logs an error event at the biometrics step with its message text.
     */
    private fun fingerprintScanError(error: FingerprintError) {
        when (error) {
            FingerprintError.AUTH_FAILED -> {
                flow?.logger?.log(EntranceSignInErrorEvent(
                    EntranceSignInStep.ENTER_BIOMETRICS,
                    Res.string(R.string.auth_fingerprint_authentication_failed)))
                with(bindings) {
                    // The dialog stays open, with the message and a "repeat" title, so another
                    // scan attempt can follow.
                    messageLabel.setText(R.string.auth_fingerprint_authentication_failed)
                    titleLabel.setText(R.string.repeat)
                    // Vibrates with 300 only when the fragment still has a context.
                    context?.let { vibrate(context = it, 300) }
                }
            }
            FingerprintError.ATTEMPTS_TOO_MANY -> {
                flow?.logger?.log(EntranceSignInErrorEvent(
                    EntranceSignInStep.ENTER_BIOMETRICS,
                    Res.string(R.string.auth_fingerprint_authentication_attempts_too_many)))
                with(bindings) {
                    // The message label is hidden and the title alone carries the
                    // too-many-attempts text; no result is reported, so the user leaves through
                    // cancel or use-PIN.
                    messageLabel.visibility = View.GONE
                    titleLabel.setText(R.string.auth_fingerprint_authentication_attempts_too_many)
                }
            }
            FingerprintError.SYSTEM_ERROR -> {
                flow?.logger?.log(EntranceSignInErrorEvent(
                    EntranceSignInStep.ENTER_BIOMETRICS,
                    Res.string(R.string.auth_fingerprint_system_error)))
                // A system error invalidates the fingerprint setup itself rather than the pincode.
                AlertPopup(titleRes = R.string.auth_fingerprint_system_error,
                    messageRes = R.string.finger_print_enter_error_desc)
                    .addButton(Res.string(R.string.ok_caps)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.FingerprintInvalidated) }
                    .showAlert(context)
            }
        }
    }

    /**
     * Shared end for missing, undecryptable or unused credentials: an alert whose OK reports
     * PincodeInvalidated.
     */
    private fun processCredentialsError() {
        AlertPopup(titleRes = R.string.code_not_exist_title,
            messageRes = R.string.finger_print_not_exist_desc)
            .addButton(Res.string(R.string.ok_caps)) { flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PincodeInvalidated) }
            .showAlert(context)
    }
}

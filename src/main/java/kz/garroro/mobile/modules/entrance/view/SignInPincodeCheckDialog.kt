/*
 * Runs the PIN unlock step of sign-in in a fullscreen dialog and reports each outcome to
 * EntranceFlow through onSignInPinCodeCheck. A completed row from the PIN widget goes to
 * pincodeEntered, which asks the entrance gateway to check the PIN. On PIN_OK it decrypts the
 * stored login and password with the returned key and hands them to signInWithPassword. Any
 * AsyncException from either request ends in processError, which turns the error type and code
 * into an alert or a flow result. onCreateView registers an avatar observer and UserX sensitive
 * views, and onDestroyView removes the same ones, so the two methods must stay paired.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.AuthPincodeFragmentBinding
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SignInPincodeCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.CredentialsDecryptException
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.loadImage
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class SignInPincodeCheckDialog : BaseDialog() {

    /**
     * Assigned in onCreateView. The error handlers and button callbacks read it, so they depend on
     * the view having been created first.
     */
    private lateinit var bindings: AuthPincodeFragmentBinding

    /**
     * Nullable, so every use goes through ?. and each call becomes a no-op when no flow is
     * available.
     */
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Kept in a field so that onDestroyView can remove the same instance that onCreateView added.
     */
    private var avatarObserver: ScalarObserver<ByteArray?>? = null

    /**
     * Feedback for a rejected PIN, queued on actor: a 300 ms vibration, the shake animation on the
     * row, then clearing its digits.
     */
    private fun onPinCodeError(pinCodeRow: PinCodeRowView) {
        actor.schedule {
            vibrate(context, 300)
            val shake = AnimationUtils.loadAnimation(App.context, R.anim.shake)
            pinCodeRow.startAnimation(shake)
            pinCodeRow.clear()
        }
    }

    /**
     * Runs inside baseActivity's lockAsync block, which lets it await the suspend calls made here
     * and in signInWithPassword. An AsyncException from the check request or from the later
     * password sign-in reaches the outer catch.
     */
    private fun pincodeEntered(pincode: String) {
        baseActivity?.lockAsync {
            try {
                // A missing flow, gateway or response ends the handler quietly, with no alert and
                // no flow result.
                val pincodes = flow?.entranceGateway?.singInWithPincodeCheck(PincodeCheckRequest(pincode))?.awaitAsync() ?: return@lockAsync
                // A null code also ends quietly.
                val code = pincodes.code ?: return@lockAsync
                when (code) {
                    PincodeCheckCode.PIN_WRONG -> {
                        flow?.logger?.log(
                            EntranceSignInErrorEvent(
                                EntranceSignInStep.ENTER_PIN,
                                getString(R.string.pin_code_enter_error_analytics)
                            )
                        )
                        onPinCodeError(bindings.pinCodeCharView)
                        // Clears the row at once. The clear inside onPinCodeError only happens
                        // when actor runs the scheduled block.
                        bindings.pinCodeCharView.clear()
                    }
                    // Only the alert's OK button moves the flow on, so the dialog stays until the
                    // user taps it.
                    PincodeCheckCode.PIN_BLOCKED -> {
                        flow?.logger?.log(
                            EntranceSignInErrorEvent(
                                EntranceSignInStep.ENTER_PIN,
                                getString(R.string.pin_code_entered_count_error)
                            )
                        )
                        AlertPopup(null, getString(R.string.pin_code_entered_count_error))
                            .addButton(getString(R.string.ok_caps)) {
                                flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                            }
                            .showAlert(context)
                    }
                    PincodeCheckCode.PIN_NOT_SET -> {
                        flow?.logger?.log(
                            EntranceSignInErrorEvent(
                                EntranceSignInStep.ENTER_PIN,
                                getString(R.string.code_not_exist_title)
                            )
                        )
                        AlertPopup(titleRes = R.string.code_not_exist_title, messageRes = R.string.code_not_exist_desc)
                            .addButton(getString(R.string.ok_caps)) {
                                flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                            }
                            .showAlert(context)
                    }
                    // The server accepted the PIN, but the key is needed to decrypt the stored
                    // credentials. Without it the user gets a generic error and Canceled, not
                    // PincodeInvalidated.
                    PincodeCheckCode.PIN_OK -> {
                        if (pincodes.key == null) {
                            AlertPopup(AsyncError())
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled)
                                }
                                .showAlert(context)
                            return@lockAsync
                        }

                        val pinCodeKey = pincodes.key
                        try {
                            // A null result means no credentials are stored for this key. It gets
                            // the same not-exist alert and PincodeInvalidated as PIN_NOT_SET, and
                            // so does a decryption failure caught below.
                            val credentials = Credentials.loadCredentials(pinCodeKey!!)
                            if (credentials == null) {
                                flow?.logger?.log(
                                    EntranceSignInErrorEvent(
                                        EntranceSignInStep.ENTER_PIN,
                                        getString(R.string.code_not_exist_title)
                                    )
                                )
                                AlertPopup(titleRes = R.string.code_not_exist_title, messageRes = R.string.code_not_exist_desc)
                                    .addButton(getString(R.string.ok_caps)) {
                                        flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                                    }
                                    .showAlert(context)
                                return@lockAsync
                            }

                            val login = credentials.login
                            val password = credentials.password
                            // Receives the PIN as well, so the Authorized result can carry it to
                            // the flow.
                            signInWithPassword(pincode, login, password)
                        } catch (e: CredentialsDecryptException) {
                            flow?.logger?.log(
                                EntranceSignInErrorEvent(
                                    EntranceSignInStep.ENTER_PIN,
                                    getString(R.string.code_not_exist_title)
                                )
                            )
                            AlertPopup(titleRes = R.string.code_not_exist_title, messageRes = R.string.code_not_exist_desc)
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                                }
                                .showAlert(context)
                        }
                    }
                }
            } catch (e: AsyncException) {
                // Also catches failures from signInWithPassword, since that call runs inside this
                // try.
                processError(e.error)
            }
        }
    }

    /**
     * BUSINESS errors branch on the code string. A code not listed here shows nothing and the row
     * keeps its digits. VALIDATION is treated like a PIN with no stored credentials. Every other
     * type shakes and clears the row and then shows the error.
     */
    private fun processError(e: AsyncError) {
        when (e.type) {
            AsyncErrorType.BUSINESS -> when (e.code) {
                "REGISTRATION_REQUIRED" -> {
                    AlertPopup(e)
                        .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                            // The button takes the user to the flow's registration path.
                            // Dismissing the alert any other way leaves the dialog as it is.
                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.UnconfirmedPhoneNumber)
                        }
                        .showAlert(context)
                }
                "IGNORE" -> {
                    // intentionally ignored
                }
                "SMS_REQUIRED" -> {
                    // Goes straight to the flow with no alert.
                    flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.SmsRequired)
                }
                "GARRORO_ID_REQUIRED" -> {
                    AlertPopup(e)
                        .addButton(getString(R.string.ok_caps)) {
                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.GarroroIdRequired)
                        }
                        .showAlert(context)
                }
                "AUTH_BLOCKED" -> {
                    // Offers two choices: recovery hands control to the flow, while cancel only
                    // clears the row so another PIN can be tried.
                    AlertPopup(e)
                        .addButton(getString(R.string.auth_recovery_password)) {
                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PassRecoveryRequested)
                        }
                        .addButton(getString(R.string.cancel)) {
                            bindings.pinCodeCharView.clear()
                        }
                        .showAlert(context)
                }
                "AUTH_FULLY_BLOCKED" -> {
                    AlertPopup(e)
                        .addButton(getString(R.string.ok_caps)) {
                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled)
                        }
                        .showAlert(context)
                }
                "CLEAR_CACHE" -> {
                    // Passes the whole error to the flow instead of a SignInPincodeCheckResult.
                    flow?.onSignInAppClearError(e)
                }
            }
            AsyncErrorType.VALIDATION -> {
                flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, getString(R.string.code_not_exist_title)))
                AlertPopup(titleRes = R.string.code_not_exist_title, messageRes = R.string.code_not_exist_desc)
                    .addButton(getString(R.string.ok_caps)) {
                        flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                    }
                    .showAlert(context)
            }
            else -> {
                // Falls back to the description when the error has no title.
                flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, e.title ?: e.description))
                onPinCodeError(bindings.pinCodeCharView)
                bindings.pinCodeCharView.clear()
                // When parameters has a details key, the alert is shown without the extra OK
                // button added in the other branch.
                if (e.parameters.containsKey("details")) {
                    AlertPopup(e).showAlert(context)
                } else {
                    AlertPopup(e).addButton(getString(R.string.ok_caps)).showAlert(context)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the fullscreen dialog theme is in place before the view is built.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logs the ENTER_PIN funnel step each time the view is created, not once per dialog
        // instance.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_PIN))

        // The lambda makes dismissing the dialog report Canceled, the same as the close button.
        setCancelable {
            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled)
        }

        // Reads the Args that create stored with withArgs.
        val args = getArgs<Args>()

        bindings = AuthPincodeFragmentBinding.inflate(inflater, container, false)

        bindings.pinCloseButton.setOnClickListener {
            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled)
        }

        val param = bindings.pinCodeCharView.layoutParams as ConstraintLayout.LayoutParams
        // setMargins takes pixels, so the bottom gap is 15 px whatever the screen density.
        param.setMargins(0, 0, 0, 15)
        bindings.pinCodeCharView.layoutParams = param

        // The assignment further down replaces this text, so the unlock message is the one shown.
        bindings.messageLabel.text = getString(R.string.auth_pin_code_create)

        // A full row starts the check. The fingerprint key hands off to the flow. Clearing the row
        // needs no handling here.
        bindings.pinCodeCharView.setListener(object : PinCodeRowView.InputListener {
            override fun onRowComplete(pinCode: String) {
                pincodeEntered(pinCode)
            }

            override fun onShowFingerprint() {
                flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.FingerprintRequested)
            }

            override fun onRowClear(wasInitiallyEmpty: Boolean) {}
        })

        bindings.titleLabel.text = getString(R.string.auth_pin_user_name, args.name)
        bindings.messageLabel.text = getString(R.string.auth_pin_code_unlock)
        bindings.pinChangeUser.visibility = View.VISIBLE
        // Asks for confirmation first. Only "yes" signs out, and it passes the sign-out result on
        // with SignInRequested. If sign-out throws, an alert is shown and the dialog stays.
        bindings.pinChangeUser.setOnClickListener {
            AlertPopup(titleRes = R.string.auth_switch_user_title, messageRes = R.string.auth_switch_user_description)
                .addButton(getString(R.string.cancel))
                .addButton(getString(R.string.yes)) {
                    baseActivity?.lockAsync {
                        try {
                            val signedOut = userUnit.userController.signOutAsync()
                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.SignInRequested(signedOut))
                            // Resets the analytics auth method only after the flow has been told
                            // about the sign-out.
                            Analytics.setAuthMethod(AnalyticsAuthMethod.NONE)
                        } catch (e: AsyncException) {
                            AlertPopup(e.error).showAlert(context)
                        }
                    }
                }
                .showAlert(context)
        }

        // INVISIBLE rather than GONE, so the fingerprint key still takes its place in the keyboard
        // layout.
        bindings.pinCodeKeyboardView.setVisibleFingerprint(if (args.fingerprintEnable) View.VISIBLE else View.INVISIBLE)
        // Connects the keyboard to the row, so key presses fill the row and a full row reaches
        // onRowComplete.
        bindings.pinCodeKeyboardView.setTarget(bindings.pinCodeCharView)

        // Shows the profile image when bytes arrive and falls back to the default PIN avatar on
        // null. Errors leave the current image unchanged.
        avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
            override fun onChanged(data: ByteArray?) {
                if (data != null) {
                    // Loads only while the dialog is attached to a context.
                    context?.let {
                        it.loadImage(data, bindings.profileImage)
                    }
                } else {
                    bindings.profileImage.setImageResource(R.drawable.ic_avatar_pin)
                }
            }

            override fun onError(error: AsyncError) {}
        }
        userUnit.userProfileImage.observer.addObserver(avatarObserver)

        // Marks the PIN row, the confirm row and the keyboard as sensitive for UserX, and turns
        // off tap capture while this view exists.
        UserX.addSensitiveView(bindings.pinCodeCharView)
        UserX.addSensitiveView(bindings.pinCodeCharConfirmView)
        UserX.addSensitiveView(bindings.pinCodeKeyboardView)
        UserX.setCatchUserTaps(false)

        return bindings.root
    }

    override fun onDestroyView() {
        // Undoes each registration made in onCreateView before calling super, while bindings still
        // holds the same views.
        userUnit.userProfileImage.observer.removeObserver(avatarObserver)
        UserX.removeSensitiveView(bindings.pinCodeCharView)
        UserX.removeSensitiveView(bindings.pinCodeCharConfirmView)
        UserX.removeSensitiveView(bindings.pinCodeKeyboardView)
        UserX.setCatchUserTaps(true)
        super.onDestroyView()
    }

    /**
     * Suspends on the sign-in request. A null flow, gateway or response returns quietly with no
     * result reported. An AsyncException goes up to the caller's catch. garroroIdData stays null
     * in every call made here.
     */
    private suspend fun signInWithPassword(pincode: String, login: String, password: String, garroroIdData: GarroroIdData? = null) {
        // A retriever id is sent only when the remote config selects the retriever API for SMS
        // verification. Otherwise the request gets null.
        val retrieverId = if (RemoteConfig.authSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) {
            Res.string(R.string.retriever_id)
        } else {
            null
        }

        // Hands the password to the flow's controller before the request is sent, so it is set
        // even if the request fails.
        flow?.controller?.setPassword(password)

        val result = flow?.entranceGateway?.singInWithPassword(
            SignInRequest(login, password, AuthType.PIN_CODE, retrieverId, garroroId = garroroIdData)
        )?.awaitAsync() ?: return

        // User properties are set before the final funnel event is logged, and both happen before
        // the flow is told about the success.
        flow?.logger?.setUpUserProperties(result.userInfo.id, AnalyticsAuthMethod.PIN)
        flow?.logger?.log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.PIN))
        // A null offerPinCode counts as false. The entered PIN and the ticket go along with the
        // user info.
        flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Authorized(pincode, result.userInfo, result.offerPinCode ?: false, result.ticket))
    }

    /**
     * Parcelable carrier for the dialog's display name and fingerprint flag. The flag is written
     * as an int because it is read back the same way.
     */
    private class Args(val name: String?, val fingerprintEnable: Boolean) : KParcelable {

        /**
         * Field order must match createFromParcel: first the name string, then 1 or 0 for the
         * flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeInt(if (fingerprintEnable) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    val name = source.readString()
                    val fingerprintFlag = source.readInt()
                    // Fails with IllegalStateException if the int read is -1. A written true reads
                    // back as 1, which maps to true, and 0 maps to false.
                    check(fingerprintFlag != -1) { "Expected Int, not null" }
                    return Args(name, fingerprintFlag == 1)
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The only path shown here that sets Args, so getArgs in onCreateView relies on the dialog
         * being built through this method.
         */
        fun create(name: String?, fingerprintEnable: Boolean): BaseDialog {
            val args = Args(name, fingerprintEnable)
            return SignInPincodeCheckDialog().withArgs(args)
        }
    }
}

/*
 * Runs the password step of sign-in. The phone number comes from Args, and the entered password
 * goes through the entrance gateway, with every outcome routed to EntranceFlow via
 * onPasswordCheck. Failed sign-ins go to processError, which branches on error type and code. One
 * code starts a face check through FaceCheckCallback, whose onComplete re-enters faceCheckAction
 * and repeats sign-in with a GarroroIdData payload. Before the face check starts, the password is
 * stored on the flow controller so the callback can read it back, because the callback only
 * receives the verification and process ids.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.AuthPasswordCheckFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultAlertEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.mapToGarroroIdResult
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PasswordCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup

import pro.userx.UserX

/**
 * Build instances through create so the Args that onCreateView reads with getArgs are attached.
 */
internal class PasswordCheckFragment : BaseFragment() {

    /**
     * Set in onCreateView. Listeners and alert buttons that fire later reach the views only
     * through safe calls on this field.
     */
    private var binding: AuthPasswordCheckFragmentBinding? = null

    /**
     * Parcelable launch arguments. writeToParcel and createFromParcel must keep the same field
     * order: string first, then int.
     */
    private class Args(
        val phoneNumber: String,
        val offerSwitchUser: Boolean
    ) : KParcelable {
        /**
         * The flag is written as 1 for true and 0 for false.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneNumber)
            dest.writeInt(if (offerSwitchUser) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // A missing phone number fails restoring instead of producing an Args with a
                    // null field.
                    val phoneNumber = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    // -1 marks a missing value, 1 stands for true
                    val offerSwitchUser = source.readInt()
                    if (offerSwitchUser == -1) throw IllegalStateException("Expected Int, not null")
                    // Any stored value other than 1, including 0, restores as false.
                    return Args(phoneNumber, offerSwitchUser == 1)
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Face check request started from processError for the GARRORO_ID_REQUIRED code. It carries
     * processId alongside the base request's verificationId so both can be handed back on
     * completion.
     */
    class FaceCheckCallback(
        actor: Actor? = null,
        verificationId: String? = null,
        appBarTitle: String? = null,
        val processId: String? = null,
        startingPageEnabled: Boolean = false
    ) : AbstractFaceCheckRequest(
        actor,
        verificationId,
        product = "authorization",
        startingPageAppBarTitle = appBarTitle,
        startingPageEnabled = startingPageEnabled
    ) {
        /**
         * Acts only when the actor's fragment is still a PasswordCheckFragment; otherwise the
         * result is dropped. Login and password are read from the flow controller at completion
         * time, which is why processError stores the password there before launching.
         */
        override fun onComplete(result: FaceCheckResult) {
            (actor?.asFragment() as? PasswordCheckFragment)?.apply {
                faceCheckAction(result, this@FaceCheckCallback.verificationId, this@FaceCheckCallback.processId, flow?.controller?.login, flow?.controller?.password)
            }
        }
    }

    companion object {
        fun create(phoneNumber: String, offerSwitchUser: Boolean) =
            PasswordCheckFragment().withArgs(Args(phoneNumber, offerSwitchUser))
    }

    /**
     * Resolved through the delegate and nullable, so every navigation and logging call below goes
     * through safe calls and does nothing when no EntranceFlow is found.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override val title get() = getString(R.string.auth_sign_in)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logged on every view creation, so a recreated view logs the password step again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_PASSWORD))
        binding = AuthPasswordCheckFragmentBinding.inflate(inflater, container, false)

        val args: Args = getArgs()
        binding?.apply {
            phoneNumberField.fieldValue = args.phoneNumber
            passwordField.setFocus()
            // The options menu is offered only when the caller asked for the switch-user option.
            setHasOptionsMenu(args.offerSwitchUser)
            phoneNumberField.isEnabled = true

            submitButton.setOnClickListener {
                // A null or empty password never reaches the server. It gets a red border and an
                // alert instead.
                if (passwordField.fieldValue.isNullOrEmpty()) {
                    passwordLayout.setBackgroundResource(R.drawable.error_border)
                    AlertPopup(R.string.auth_error_password_empty).addButton(getString(R.string.ok_caps)).showAlert(context)
                } else {
                    // The elvis fallback cannot be taken here because emptiness was checked just
                    // above.
                    this@PasswordCheckFragment.passwordEntered(args.phoneNumber, passwordField.fieldValue ?: "")
                }
            }
            recoveryLink.setOnClickListener {
                flow?.onPasswordCheck(PasswordCheckResult.PassRecoveryRequested)
            }

            // Any edit clears the red border left by the empty-password or try-again path.
            passwordField.onValueChanged {
                passwordLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
            }

            // Fires on both gaining and losing focus. After 200 ms it scrolls so the point 30
            // pixels below the password field's bottom is in view.
            passwordField.setOnFocusChangeListener { _, _ ->
                authScrollView.postDelayed({ authScrollView.scrollTo(0, passwordField.bottom + 30) }, 200)
            }
            // The keyboard action reuses the submit click, so the empty-password check also
            // applies.
            passwordField.onEditorAction { submitButton.performClick() }

            passwordField.setHintColor(R.color.garroro_black_grey)

            phoneNumberField.apply {
                // The cross icon lets the user leave this phone number. A missing drawable throws
                // rather than showing the field without it.
                val drawable = ContextCompat.getDrawable(App.context, R.drawable.ic_cross_gray) ?: throw IllegalStateException("Context is null")
                setEndIcon(drawable)
                // Tapping the cross signs out under lockAsync, and signOutAsync's result is passed
                // on as the pin-creation offer in SignInRequested. The analytics auth method is
                // reset only after sign-out succeeds; a failure shows the error and leaves the
                // screen as it is.
                onEndIconClickAction {
                    baseActivity?.lockAsync {
                        try {
                            val offerPinCreation = userUnit.userController.signOutAsync()
                            flow?.onPasswordCheck(PasswordCheckResult.SignInRequested(offerPinCreation))
                            Analytics.setAuthMethod(AnalyticsAuthMethod.NONE)
                        } catch (e: AsyncException) {
                            AlertPopup(e.error).showAlert(context)
                        }
                    }
                }
            }
        }

        // Both fields are registered as sensitive here and unregistered in onDestroyView, so each
        // created view adds and removes the same pair.
        UserX.addScreenName(this::class.java.name)
        UserX.addSensitiveView(binding?.phoneNumberField)
        UserX.addSensitiveView(binding?.passwordField)

        return binding?.root
    }

    override fun onDestroyView() {
        UserX.removeSensitiveView(binding?.phoneNumberField)
        UserX.removeSensitiveView(binding?.passwordField)
        super.onDestroyView()
    }

    /**
     * Repeats sign-in after a face check. A missing verification id, login, password or result
     * becomes an AsyncException with a default AsyncError, so it is reported through processError
     * like a server error.
     */
    private fun faceCheckAction(result: FaceCheckResult, verificationId: String?, processId: String?, login: String?, password: String?) {
        baseActivity?.lockAsync {
            try {
                verificationId ?: throw AsyncException(AsyncError())
                // checkNotNull yields the three values together or null when any of them is null.
                val (checkedLogin: String, checkedPassword: String, checkedResult: FaceCheckResult) = checkNotNull(login, password, result) ?: throw AsyncException(AsyncError())
                // The face check result is mapped to its GarroroId form and sent with its code,
                // the verification id and the process id.
                val payload = GarroroIdData(
                    checkedResult.mapToGarroroIdResult(),
                    verificationId,
                    checkedResult.code,
                    processId
                )
                signInWithPassword(checkedLogin, checkedPassword, payload)
            } catch (e: AsyncException) {
                processError(password, e.error)
            }
        }
    }

    /**
     * Plain password sign-in without face check data; the entered password is also passed to
     * processError so SMS_REQUIRED can forward it.
     */
    private fun passwordEntered(login: String, password: String) {
        baseActivity?.lockAsync {
            try {
                signInWithPassword(login, password)
            } catch (e: AsyncException) {
                processError(password, e.error)
            }
        }
    }

    /**
     * Logs the error, using the title or, when the title is null, the description. It then picks a
     * reaction first by error type and, for BUSINESS errors, by code.
     */
    private fun processError(password: String?, e: AsyncError) {
        flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PASSWORD, errorMessage = e.title ?: e.description))
        when (e.type) {
            AsyncErrorType.VALIDATION -> {
                // Prefers a password-specific message from parameters["password"] when it is a
                // String, else the title. Try again empties the field and marks it red.
                AlertPopup(description = e.parameters["password"] as? String ?: e.title)
                    .addButton(getString(R.string.auth_forgot_password_caps)) {
                        flow?.onPasswordCheck(PasswordCheckResult.PassRecoveryRequested)
                    }
                    .addButton(getString(R.string.auth_password_try_again_caps)) {
                        binding?.passwordField?.fieldValue = null
                        binding?.passwordLayout?.setBackgroundResource(R.drawable.error_border)
                    }.showAlert(context)
            }
            AsyncErrorType.BUSINESS -> {
                // Business codes map to flow transitions or alerts. IGNORE does nothing at all,
                // not even an alert.
                when (e.code) {
                    "IGNORE" -> Unit
                    "AUTH_FULLY_BLOCKED" -> {
                        AlertPopup(e).addButton(getString(R.string.ok_caps)).showAlert(context)
                    }
                    "AUTH_BLOCKED" -> {
                        AlertPopup(e).addButton(getString(R.string.auth_recovery_password)) {
                            flow?.onPasswordCheck(PasswordCheckResult.PassRecoveryRequested)
                        }.addButton(getString(R.string.cancel)).showAlert(context)
                    }
                    "SMS_REQUIRED" -> {
                        // Switching to SMS needs both a password to carry and a flow to receive
                        // it; otherwise only the alert is shown.
                        if (password != null && flow != null) {
                            flow?.onPasswordCheck(PasswordCheckResult.SmsRequired(password))
                        } else {
                            AlertPopup(e).addButton(getString(R.string.ok_caps)).showAlert(context)
                        }
                    }
                    "AUTH_GARRORO_ID_INVALID" -> {
                        AlertPopup(e).addButton(getString(R.string.ok_caps)) {
                            flow?.onPasswordCheck(PasswordCheckResult.AuthInterrupted)
                        }.showAlert(context)
                    }
                    "REGISTRATION_REQUIRED" -> {
                        AlertPopup(e).addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                            flow?.onPasswordCheck(PasswordCheckResult.UnconfirmedPhoneNumber)
                        }.showAlert(context)
                    }
                    "GARRORO_ID_REQUIRED" -> {
                        // All three parameters must be present, or the error is silently ignored.
                        // The password is stored before launching because FaceCheckCallback reads
                        // it back from the controller. For example, attempt "2" shows a
                        // retry/cancel alert first and skips the intro page, while "1" launches at
                        // once with the intro page set by RemoteConfig.
                        val (verificationId: String, processId: String, attempt: String)
                            = checkNotNull(e.parameters["verificationId"], e.parameters["processId"], e.parameters["attempt"]) ?: return
                        flow?.controller?.setPassword(password)
                        if (attempt.toInt() > 1) {
                            AlertPopup(e)
                                .addButton(getString(R.string.face_check_retry)) {
                                    FaceCheckAnalyticsLogger.log(FaceCheckResultAlertEvent(result = FaceCheckResultAlertEvent.Response.RETRY))
                                    actor.schedule {
                                        runPlatformRequest(FaceCheckCallback(
                                            actor = actor,
                                            verificationId = verificationId,
                                            appBarTitle = getString(R.string.face_check_starting_page_entrance_app_bar_title),
                                            processId = processId,
                                            startingPageEnabled = false
                                        ))
                                    }
                                }.addButton(getString(R.string.cancel)) {
                                    FaceCheckAnalyticsLogger.log(FaceCheckResultAlertEvent(result = FaceCheckResultAlertEvent.Response.CANCEL))
                                }.showAlert(actor)
                        } else {
                            actor.schedule {
                                runPlatformRequest(FaceCheckCallback(
                                    actor = actor,
                                    verificationId = verificationId,
                                    appBarTitle = getString(R.string.face_check_starting_page_entrance_app_bar_title),
                                    processId = processId,
                                    startingPageEnabled = RemoteConfig.faceCheckIntroductionEnabled
                                ))
                            }
                        }
                    }
                    "AUTH_INCOMPLETE" -> {
                        // Sends the user back to sign-in with no pin-creation offer.
                        flow?.onPasswordCheck(PasswordCheckResult.SignInRequested(false))
                    }
                    "CLEAR_CACHE" -> flow?.onSignInAppClearError(e)
                    else -> {
                        // Unknown codes are logged. Errors whose parameters contain "details" get
                        // an alert without an added OK button; the rest get one.
                        log.error(Exception("Unknown error code during password verification: message=$e"))
                        if ("details" in e.parameters) {
                            AlertPopup(e).showAlert(context)
                        } else {
                            AlertPopup(e).addButton(getString(R.string.ok_caps)).showAlert(context)
                        }
                    }
                }
            }
            else -> {
                // Non-validation, non-business errors follow the same logging and "details" rule
                // as unknown business codes.
                log.error(Exception("Failed to check password: message=$e"))
                if ("details" in e.parameters) {
                    AlertPopup(e).showAlert(context)
                } else {
                    AlertPopup(e).addButton(getString(R.string.ok_caps)).showAlert(context)
                }
            }
        }
    }

    /**
     * Callers wrap this in lockAsync and catch AsyncException. The retriever id is sent only when
     * SMS verification uses RETRIEVER_API; otherwise it is null.
     */
    private suspend fun signInWithPassword(login: String, password: String, garroroIdResult: GarroroIdData? = null) {
        val authRetrieverId = if (RemoteConfig.authSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) {
            Res.string(R.string.retriever_id)
        } else null
        val result = flow?.entranceGateway?.singInWithPassword(SignInRequest(login = login, password = password, authType = AuthType.PASSWORD, retrieverId = authRetrieverId, garroroId = garroroIdResult))?.awaitAsync()
        // A null result, such as when flow or gateway is null, ends silently. On success the user
        // properties and final funnel step are logged before navigating. offerPinCode counts as
        // true only when it is exactly true, so null becomes false.
        if (result != null) {
            flow?.logger?.setUpUserProperties(result.userInfo.id, AnalyticsAuthMethod.PASSWORD)
            flow?.logger?.log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.PASSWORD))
            flow?.onPasswordCheck(PasswordCheckResult.Authorized(password, result.userInfo, result.offerPinCode == true, result.ticket))
        }
    }
}

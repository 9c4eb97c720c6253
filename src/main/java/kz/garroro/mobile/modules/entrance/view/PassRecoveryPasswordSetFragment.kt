/*
 * Runs the password-recovery step where the user types a new password twice for a login passed in
 * Args, checks both fields locally, then calls PasswordSetAction and reports the outcome to
 * EntranceFlow. Local checks run in a fixed order: empty password, empty confirmation, then
 * mismatch. Only when all three pass does passwordEntered send the request, inside the activity's
 * lockAsync block. Both password fields are registered as sensitive with UserX while the view
 * exists, and screen recording follows the resume/pause cycle. Pressing back reports Canceled to
 * the flow.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthSetPasswordFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.PasswordSetAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoveryPasswordSetFragment : BaseFragment() {

    /**
     * Carries only the login. writeToParcel writes one string and CREATOR reads it back the same
     * way, throwing IllegalStateException if the parcel yields null.
     */
    class Args(val login: String) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        @SuppressWarnings("unused")
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                Args(source.readString() ?: throw IllegalStateException("Expected String, got null"))
            }
        }
    }

    companion object {
        /**
         * Attaches Args through withArgs, so onCreateView can read the login with getArgs.
         */
        fun create(login: String): BaseFragment =
            PassRecoveryPasswordSetFragment().withArgs(Args(login))
    }

    override val flow by Flow.delegate<EntranceFlow>()

    private var binding: AuthSetPasswordFragmentBinding? = null

    override val title: String get() = getString(R.string.auth_password_recovery)

    /**
     * Sends Canceled to the flow and returns true; if flow is null, nothing is reported but true
     * is still returned.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onRecoveryPasswordSet(PasswordSetResult.Canceled)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Runs on every view creation, so a view rebuilt from the back stack logs the SET_PASSWORD
        // step again.
        flow?.logger?.logWithUserX(
            EntrancePasswordRecoveryStepEvent(
                EntrancePasswordRecoveryStep.SET_PASSWORD
            )
        )

        val args = getArgs<Args>()

        UserX.addScreenName("set_password")

        binding = AuthSetPasswordFragmentBinding.inflate(inflater, container, false).apply {
            // Registered here and removed in onDestroyView, so the pair spans the view's lifetime.
            UserX.addSensitiveView(passwordSet)
            UserX.addSensitiveView(passwordConfirm)

            passwordSet.setFocus()
            // Typing clears the error mark that local checks or server validation put on the
            // field.
            passwordSet.onValueChanged { passwordSet.clearError() }
            passwordConfirm.onValueChanged { passwordConfirm.clearError() }
            // The keyboard action on the confirmation field triggers the same click handler, so it
            // goes through identical checks.
            passwordConfirm.onEditorAction { submit.performClick() }

            submit.setOnClickListener {
                val password = passwordSet.fieldValue
                val passwordConfirmValue = passwordConfirm.fieldValue

                // Only the first failing check is reported. If both fields are empty, the user
                // sees just the password-empty alert, and focus moves to the first field.
                if (password.isNullOrEmpty()) {
                    flow?.logger?.logWithUserX(
                        EntrancePassRecoveryErrorEvent(
                            EntrancePasswordRecoveryStep.SET_PASSWORD,
                            "PasswordField",
                            getString(R.string.error_password_empty)
                        )
                    )

                    AlertPopup(R.string.error_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)

                    passwordSet.setError()
                    passwordSet.requestFocus()
                } else if (passwordConfirmValue.isNullOrEmpty()) {
                    flow?.logger?.logWithUserX(
                        EntrancePassRecoveryErrorEvent(
                            EntrancePasswordRecoveryStep.SET_PASSWORD,
                            "PasswordConfirmField",
                            getString(R.string.error_confirm_password_empty)
                        )
                    )

                    AlertPopup(R.string.error_confirm_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)

                    this.passwordConfirm.setError()
                    this.passwordConfirm.requestFocus()
                } else if (password != passwordConfirmValue) {
                    flow?.logger?.logWithUserX(
                        EntrancePassRecoveryErrorEvent(
                            EntrancePasswordRecoveryStep.SET_PASSWORD,
                            "PasswordField",
                            getString(R.string.auth_error_password_mismatch)
                        )
                    )

                    passwordSet.setError()
                    passwordConfirm.setError()

                    AlertPopup(R.string.auth_error_password_mismatch)
                        .addButton(getString(R.string.ok_caps)) {
                            passwordSet.fieldValue = null
                            passwordConfirm.fieldValue = null
                            passwordSet.requestFocus()
                        }
                        .showAlert(context)
                } else {
                    // Here both values are non-empty and equal, so password is smart-cast to
                    // String.
                    passwordEntered(args.login, password)
                }
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Uses safe calls because binding is nullable.
        UserX.removeSensitiveView(binding?.passwordSet)
        UserX.removeSensitiveView(binding?.passwordConfirm)

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Recording stops whenever the fragment leaves the resumed state and restarts in onResume.
        UserX.stopScreenRecording()
    }

    override fun onResume() {
        super.onResume()

        UserX.startScreenRecording()
    }

    private fun passwordEntered(login: String, password: String) {
        // awaitAsync either returns the action's result or throws AsyncException, which the catch
        // below handles.
        baseActivity?.lockAsync {
            try {
                val result = PasswordSetAction.call(login, password).awaitAsync()
                // User properties are set from the returned user id before the COMPLETED step is
                // logged.
                flow?.logger?.setUpUserProperties(result.userInfo.id, AnalyticsAuthMethod.PASSWORD)
                flow?.logger?.logWithUserX(
                    EntrancePasswordRecoveryStepEvent(
                        EntrancePasswordRecoveryStep.COMPLETED
                    )
                )
                // offerPinCode == true turns a null flag into false, so the flow always receives a
                // plain Boolean.
                flow?.onRecoveryPasswordSet(
                    PasswordSetResult.Authorized(
                        password,
                        result.userInfo,
                        result.offerPinCode == true,
                        result.ticket
                    )
                )
            } catch (ae: AsyncException) {
                // The logged message joins the error title and description with a space; for
                // example, title "Error" and description "Too short" give "Error Too short".
                flow?.logger?.logWithUserX(
                    EntrancePassRecoveryErrorEvent(
                        EntrancePasswordRecoveryStep.SET_PASSWORD,
                        "PasswordField",
                        "${ae.error.title} ${ae.error.description}"
                    )
                )

                when (ae.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // The server's parameter keys decide which fields are marked, and both can
                        // be marked at once. The popup gets parameters["password"] cast to
                        // String?, which is null when that key is absent.
                        if (ae.error.parameters.containsKey("newPassword")) {
                            binding?.passwordSet?.setError()
                        }

                        if (ae.error.parameters.containsKey("confirmPassword")) {
                            binding?.passwordConfirm?.setError()
                        }

                        AlertPopup(ae.error, ae.error.parameters["password"] as String?)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        // Every non-validation error shows the error popup and is also written to
                        // the error log with the exception message.
                        AlertPopup(ae.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                        log.error(Exception("Failed to set password: message=${ae.message}"))
                    }
                }
            }
        }
    }
}

/*
 * Collects a new password and its confirmation during registration, checks them locally, then
 * sends the login and password through PasswordSetAction. On success it logs the completed funnel
 * step, sets analytics user properties and hands an Authorized result to the EntranceFlow. On an
 * AsyncException it logs an error event, marks the affected fields and shows a popup. A back press
 * reports Canceled to the flow. The login travels as Parcelable Args that create attaches and
 * onCreateView reads back with getArgs.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthSetPasswordFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.PasswordSetAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationPasswordSetFragment : BaseFragment() {
    /**
     * Null until onCreateView inflates the layout; every use is a safe call, so field marking is
     * skipped while it is null.
     */
    private var binding: AuthSetPasswordFragmentBinding? = null
    /**
     * Nullable, so every logging and navigation call below is skipped when no EntranceFlow is
     * resolved.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    private fun passwordEntered(login: String, password: String) {
        // The request and all handling of its result run inside lockAsync; with no baseActivity
        // nothing is sent.
        baseActivity?.lockAsync {
            try {
                // Failures are caught below only when they arrive as AsyncException.
                val signInResult = PasswordSetAction.call(login, password).awaitAsync()
                flow?.logger?.log(
                    EntranceRegisterFunnelStepEvent(EntranceRegisterStep.COMPLETED)
                )
                flow?.logger?.setUpUserProperties(
                    signInResult.userInfo.id,
                    AnalyticsAuthMethod.PASSWORD
                )
                // offerPinCode == true turns both false and null into false.
                flow?.onPasswordSet(
                    PasswordSetResult.Authorized(
                        password,
                        signInResult.userInfo,
                        signInResult.offerPinCode == true,
                        signInResult.ticket
                    )
                )
            } catch (e: AsyncException) {
                // Logged before the type dispatch, so every caught failure reaches analytics, with
                // title and description joined by a space.
                flow?.logger?.log(
                    EntranceRegisterErrorEvent(
                        EntranceRegisterStep.SET_PASSWORD,
                        "SetPasswordSubmitButton",
                        "${e.error.title} ${e.error.description}"
                    )
                )
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // Validation parameters keyed by field name mark the matching input; the
                        // popup's second argument is the "password" parameter, null when absent.
                        if (e.error.parameters.containsKey("newPassword"))
                            binding?.passwordSet?.setError()
                        if (e.error.parameters.containsKey("confirmPassword"))
                            binding?.passwordConfirm?.setError()
                        AlertPopup(
                            e.error,
                            e.error.parameters["password"] as String?
                        )
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(e.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                        // Only non-validation failures are also written to the error log.
                        log.error(Exception("Failed to set password: message=${e.message}"))
                    }
                }
            }
        }
    }

    override val title: String
        get() = getString(R.string.auth_registration)

    /**
     * Returning true consumes the back press, leaving navigation to the flow's handling of
     * Canceled.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onPasswordSet(PasswordSetResult.Canceled)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // The superclass's returned view is discarded; the layout comes from the binding.
        super.onCreateView(inflater, container, state)

        val args = getArgs<Args>()

        // Logged on each view creation, so a recreated view logs this step again.
        flow?.logger?.log(
            EntranceRegisterFunnelStepEvent(EntranceRegisterStep.SET_PASSWORD)
        )

        binding = AuthSetPasswordFragmentBinding.inflate(inflater, container, false).apply {
            passwordSet.setFocus()
            // Editing a field clears only that field's error mark.
            passwordSet.onValueChanged {
                it.source.clearError()
            }
            passwordConfirm.onValueChanged {
                it.source.clearError()
            }
            // The keyboard action goes through the submit click, so the same checks apply.
            passwordConfirm.onEditorAction {
                submit.performClick()
            }
            submit.setOnClickListener {
                val newPassword = passwordSet.fieldValue
                val confirmPassword = passwordConfirm.fieldValue
                // Checks run in order and only the first failure is reported: "abc" and "" gives
                // the empty-confirmation error, "abc" and "abd" gives the mismatch error, "abc"
                // and "abc" submits.
                if (newPassword.isNullOrEmpty()) {
                    flow?.logger?.log(
                        EntranceRegisterErrorEvent(
                            EntranceRegisterStep.SET_PASSWORD,
                            "NewPasswordField",
                            getString(R.string.error_password_empty)
                        )
                    )

                    AlertPopup(R.string.error_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                    passwordSet.setError()
                    passwordSet.requestFocus()
                } else if (confirmPassword.isNullOrEmpty()) {
                    flow?.logger?.log(
                        EntranceRegisterErrorEvent(
                            EntranceRegisterStep.SET_PASSWORD,
                            "ConfirmPasswordField",
                            getString(R.string.error_confirm_password_empty)
                        )
                    )
                    AlertPopup(R.string.error_confirm_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                    passwordConfirm.setError()
                    passwordConfirm.requestFocus()
                } else if (newPassword != confirmPassword) {
                    flow?.logger?.log(
                        EntranceRegisterErrorEvent(
                            EntranceRegisterStep.SET_PASSWORD,
                            "PasswordField",
                            getString(R.string.auth_error_password_mismatch)
                        )
                    )
                    passwordSet.setError()
                    passwordConfirm.setError()
                    AlertPopup(R.string.auth_error_password_mismatch)
                        .addButton(getString(R.string.ok_caps)) {
                            // Only the mismatch branch resets input: dismissing with OK empties
                            // both fields and returns focus to the first.
                            passwordSet.fieldValue = null
                            passwordConfirm.fieldValue = null
                            passwordSet.requestFocus()
                        }
                        .showAlert(context)
                } else {
                    // newPassword is smart-cast to non-null here because the isNullOrEmpty check
                    // above ruled out null.
                    passwordEntered(args.login, newPassword)
                }
            }
        }
        return binding?.root
    }

    /**
     * Carries the login as a single string; reading it back requires a non-null string, otherwise
     * checkNotNull throws IllegalStateException.
     */
    private class Args(val login: String) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args =
                    Args(checkNotNull(source.readString()) { "Expected String, got null" })

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The only shown way to attach Args; onCreateView expects them when it calls getArgs.
         */
        fun create(login: String): BaseFragment = RegistrationPasswordSetFragment().withArgs(Args(login))
    }
}

/*
 * A password-change screen that takes the current password, a new one and its confirmation, checks
 * them locally, then submits them through PasswordSetAction. Submission starts from the submit
 * button or the editor action on the confirmation field, and both run the same validation. A
 * successful call is reported to SettingsFlow along with the new password. A failed call sends its
 * AsyncError back to changePassword, which picks a popup and the fields to highlight. Every
 * handler reads the binding that onCreateView sets, so none of them may run before the view is
 * created.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.SettingsChangePasswordBinding
import kz.garroro.mobile.modules.common.settings.actions.PasswordSetAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetConfirmResult
import kz.garroro.mobile.view.widgets.AlertPopup

class PasswordSetConfirmFragment : BaseFragment() {

    private lateinit var binding: SettingsChangePasswordBinding

    /**
     * The flow is nullable, so the success report in onChangePassword is skipped when no
     * SettingsFlow is attached.
     */
    override val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    override val title get() = getString(R.string.auth_password_change)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Opts this fragment into the host activity's options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View {
        super.onCreateView(inflater, container, state)
        binding = SettingsChangePasswordBinding.inflate(inflater, container, false)
        // Input starts on the first of the three fields.
        binding.oldPasswordField.setFocus()

        // Typing in a field clears only that field's error highlight, whether validation or the
        // server set it.
        binding.oldPasswordField.onValueChanged { it.source.clearError() }
        binding.newPasswordField.onValueChanged { it.source.clearError() }
        binding.confirmPasswordField.onValueChanged { it.source.clearError() }

        binding.confirmPasswordField.onEditorAction {
            changePassword()
        }
        binding.submitButton.setOnClickListener {
            changePassword()
        }
        return binding.root
    }

    private fun changePassword() {
        if (validateFields()) {
            // validateFields has already rejected null or empty values, so the empty-string
            // fallback only satisfies the non-null type.
            val oldPassword = binding.oldPasswordField.fieldValue ?: ""
            val newPassword = binding.newPasswordField.fieldValue ?: ""
            onChangePassword(oldPassword, newPassword) { error ->
                when (error.type) {
                    AsyncErrorType.VALIDATION -> {
                        AlertPopup(error).addButton(getString(R.string.ok_caps)).showAlert(context)
                        // The server names the failing fields by parameter key, and "password"
                        // maps to the old-password field. Several keys can be present, so several
                        // fields can be highlighted from one error.
                        if (error.parameters["password"] != null) {
                            binding.oldPasswordField.setError()
                        }
                        if (error.parameters["newPassword"] != null) {
                            binding.newPasswordField.setError()
                        }
                        if (error.parameters["confirmPassword"] != null) {
                            binding.confirmPasswordField.setError()
                        }
                    }
                    AsyncErrorType.BUSINESS -> {
                        // For AUTH_BLOCKED the session is closed only once the user taps OK, not
                        // when the popup appears.
                        if (error.code == "AUTH_BLOCKED") {
                            // Blocked authentication ends the user session
                            AlertPopup(error).addButton(getString(R.string.ok_caps)) {
                                userUnit.userController.close(SessionCloseReason.AUTH_BLOCKED)
                            }.showAlert(context)
                        } else {
                            // Any other business code is logged and then shown like a generic
                            // error.
                            log.warn("Unknown error code: ${error.code}")
                            AlertPopup(error).addButton(getString(R.string.ok_caps)).showAlert(context)
                        }
                    }
                    else -> {
                        AlertPopup(error).addButton(getString(R.string.ok_caps)).showAlert(context)
                    }
                }
            }
        }
    }

    private fun onChangePassword(oldPassword: String, newPassword: String, errorCallback: (AsyncError) -> Unit) {
        // The call runs inside the activity's lockAsync. If baseActivity is null, nothing runs and
        // the error callback is never invoked.
        baseActivity?.lockAsync {
            try {
                PasswordSetAction.call(oldPassword, newPassword).awaitAsync()
                // The auth method is recorded only after awaitAsync returns without throwing.
                Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)

                flow?.onPasswordSetConfirm(PasswordSetConfirmResult.Succeed(newPassword))
            } catch (e: AsyncException) {
                // Only SYSTEM errors are logged here, but every error type is passed on to the
                // callback.
                if (e.error.type == AsyncErrorType.SYSTEM) {
                    log.error(Exception("Failed to change password: error=${e.message}"))
                }
                errorCallback(e.error)
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one popup appears. For
     * example, an empty old password plus mismatched new passwords reports only the empty old
     * password.
     */
    private fun validateFields(): Boolean {
        if (binding.oldPasswordField.fieldValue.isNullOrEmpty()) {
            binding.oldPasswordField.setError()
            AlertPopup(null, getString(R.string.error_old_password_empty)).addButton(getString(R.string.ok_caps)).showAlert(context)
            return false
        }
        if (binding.newPasswordField.fieldValue.isNullOrEmpty()) {
            binding.newPasswordField.setError()
            AlertPopup(null, getString(R.string.error_new_password_empty)).addButton(getString(R.string.ok_caps)).showAlert(context)
            return false
        }
        if (binding.confirmPasswordField.fieldValue.isNullOrEmpty()) {
            binding.confirmPasswordField.setError()
            AlertPopup(null, getString(R.string.error_confirm_password_empty)).addButton(getString(R.string.ok_caps)).showAlert(context)
            return false
        }
        // Only the new password and its confirmation are compared, and both fields are highlighted
        // on a mismatch.
        if (binding.newPasswordField.fieldValue != binding.confirmPasswordField.fieldValue) {
            AlertPopup(null, getString(R.string.auth_error_password_mismatch)).addButton(getString(R.string.ok_caps)).showAlert(context)
            binding.newPasswordField.setError()
            binding.confirmPasswordField.setError()
            return false
        }

        return true
    }
}

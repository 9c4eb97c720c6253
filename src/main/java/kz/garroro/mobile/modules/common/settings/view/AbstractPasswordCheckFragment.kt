/*
 * A password re-entry screen that sends both the keyboard's editor action and the submit button to
 * one check, then reports the outcome to a subclass through onPasswordCheckResult. An empty entry
 * is rejected locally with a field error and an alert. Otherwise PasswordCheckAction is awaited
 * inside the activity's lockAsync block. Validation errors stay on this screen, while success and
 * all other errors go to the subclass.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.SettingsPasswordCheckFragmentBinding
import kz.garroro.mobile.modules.common.settings.actions.PasswordCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractPasswordCheckFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so the check and the error handling must run only after the view
     * exists.
     */
    private lateinit var binding: SettingsPasswordCheckFragmentBinding

    override val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    /**
     * Receives Success with the entered password, or Failure with a non-validation error.
     */
    abstract fun onPasswordCheckResult(asyncResult: AsyncResult<String>)

    override val title: String
        get() = getString(R.string.auth_password_check)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsPasswordCheckFragmentBinding.inflate(inflater, container, false)

        binding.passwordField.run {
            setFocus()
            // Any edit clears the error mark left by an earlier failed check.
            onValueChanged { it.source.clearError() }
            onEditorAction { checkPassword() }
        }

        binding.submitButton.setOnClickListener { checkPassword() }

        return binding.root
    }

    /**
     * Проверяет корректность введенного пользователем пароля
     */
    private fun checkPassword() {
        val password = binding.passwordField.fieldValue

        when {
            // Null and "" both count as empty, so no request is sent for them.
            password.isNullOrEmpty() -> {
                binding.passwordField.setError()
                AlertPopup(R.string.auth_error_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
            }
            else -> {
                onPasswordEntered(binding.passwordField.fieldValue ?: "")
            }
        }
    }

    /**
     * Проверяет корректность введенного пароля
     */
    private fun onPasswordEntered(password: String) {
        // If baseActivity is null, the block does not run, and neither the check nor the callback
        // happens.
        baseActivity?.lockAsync {
            try {
                PasswordCheckAction.call(password).awaitAsync()

                // Reached only when awaitAsync returns without throwing.
                onPasswordCheckResult(AsyncResult.Success(password))
            } catch (enterPasswordError: AsyncException) {
                // VALIDATION errors keep the user here; every other error type is logged and
                // passed on as a Failure.
                if (enterPasswordError.error.type == AsyncErrorType.VALIDATION) {
                    //неверный пароль, показываем ошибку на экране
                    processEnterPasswordValidationError(enterPasswordError.error)
                } else {
                    log.error(Exception("Failed to checked password entered: error=${enterPasswordError.message}"))

                    onPasswordCheckResult(AsyncResult.Failure(enterPasswordError.error))
                }
            }
        }
    }

    private fun processEnterPasswordValidationError(error: AsyncError) {
        binding.passwordField.setFocus()
        binding.passwordField.setError()
        // The error's "password" parameter, if present, is shown in the alert along with the
        // error.
        val password = error.parameters["password"] as String?
        AlertPopup(error, password)
                .addButton(Res.string(R.string.ok_caps))
                .showAlert(actor)
    }
}

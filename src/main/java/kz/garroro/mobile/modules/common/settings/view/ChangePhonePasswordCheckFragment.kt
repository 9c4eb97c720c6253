/*
 * Asks the user to re-enter their password before a phone number change, then reports the outcome
 * to the settings flow. The submit button or the field's editor action runs checkPassword. An
 * empty field is rejected on the spot; otherwise the password goes to PasswordCheckAction inside
 * the activity's lockAsync. Validation errors keep the user on this screen with the field marked.
 * Other results go to onPasswordCheckResult, which passes success or an AUTH_BLOCKED business
 * error to the flow and shows an alert for anything else. The URL given to create is kept in the
 * arguments and comes back with a successful result.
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

class ChangePhonePasswordCheckFragment : BaseFragment() {

    override val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    override val title: String
        get() = getString(R.string.pdc_password_check_title)

    private lateinit var binding: SettingsPasswordCheckFragmentBinding


    /**** Flow *******************************************************************************/

    private fun onPasswordEntered(password: String) {
        // Only AsyncException is caught here, so any other exception thrown by the action escapes
        // this block.
        baseActivity?.lockAsync {
            try {
                PasswordCheckAction.call(password).awaitAsync()
                // On success the password the user typed becomes the result data, which is how the
                // flow receives it inside Succeed.
                onPasswordCheckResult(AsyncResult.Success(password))
            } catch (e: AsyncException) {
                if (e.error.type == AsyncErrorType.VALIDATION) {
                    processEnterPasswordValidationError(e.error)
                } else {
                    log.error(Exception("Failed to checked password entered: error=${e.message}"))
                    onPasswordCheckResult(AsyncResult.Failure(e.error))
                }
            }
        }
    }

    private fun onPasswordCheckResult(result: AsyncResult<String>) {
        when (result) {
            is AsyncResult.Success -> flow?.onChangePhoneNumberPasswordCheck(ChangePhonePasswordCheckResult.Succeed(result.data, arguments?.getString(ARG_URL)))
            is AsyncResult.Failure -> {
                // Only the exact pair of BUSINESS type and code AUTH_BLOCKED ends the screen with
                // AuthBlocked. For example, a BUSINESS error with any other code falls through to
                // a generic alert, and the user stays here to retry.
                if (result.error.type == AsyncErrorType.BUSINESS && result.error.code == "AUTH_BLOCKED") {
                    flow?.onChangePhoneNumberPasswordCheck(ChangePhonePasswordCheckResult.AuthBlocked)
                } else {
                    AlertPopup(result.error)
                        .addButton(Res.string(R.string.ok_caps))
                        .showAlert(actor)
                }
            }
        }
    }

    private fun checkPassword() {
        // Both null and an empty string count as missing, so no request is sent for them.
        if (binding.passwordField.fieldValue.isNullOrEmpty()) {
            binding.passwordField.setError()
            AlertPopup(R.string.auth_error_password_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        } else {
            onPasswordEntered(binding.passwordField.fieldValue ?: "")
        }
    }

    private fun processEnterPasswordValidationError(error: AsyncError) {
        binding.passwordField.setFocus()
        binding.passwordField.setError()
        // The popup gets the error and the parameters entry under password, which is null when the
        // map has no such key.
        AlertPopup(error, error.parameters["password"] as String?)
            .addButton(Res.string(R.string.ok_caps))
            .showAlert(actor)
    }

    /**** View *******************************************************************************/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsPasswordCheckFragmentBinding.inflate(inflater, container, false)

        binding.headline.visibility = View.VISIBLE

        binding.passwordField.setHint(getString(R.string.pdc_password_check_hint))
        binding.passwordField.setFocus()
        // Any edit clears the error mark set by checkPassword or
        // processEnterPasswordValidationError.
        binding.passwordField.onValueChanged {
            it.source.clearError()
        }

        binding.passwordField.onEditorAction {
            checkPassword()
        }

        binding.submitButton.setOnClickListener {
            checkPassword()
        }

        return binding.root
    }


    companion object {

        /**
         * create stores the URL under this key and the success branch reads it back, so both must
         * use this same constant.
         */
        private const val ARG_URL = "kz.garroro.mobile.settings.ChangePhonePasswordCheckFragment#url "

        fun create(pdcUrl: String): ChangePhonePasswordCheckFragment {
            return ChangePhonePasswordCheckFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, pdcUrl)
                }
            }
        }
    }

}

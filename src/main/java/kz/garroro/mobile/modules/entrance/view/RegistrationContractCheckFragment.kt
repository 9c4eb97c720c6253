/*
 * Checks a contract number during registration. On submit, the field is validated locally. Empty
 * or incomplete input marks the field and shows a popup. Otherwise ContractNumberCheckAction runs
 * inside the activity's lockAsync block, and the entrance flow gets Elevated when the check
 * succeeds. An AsyncException from the check is logged as an analytics event and shown as an alert
 * built from the error. The fragment registers as a soft keyboard listener while its view exists
 * and scrolls the hint into view when the keyboard opens.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonContractCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.ContractNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationContractCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    override val flow by Flow.FlowDelegate(EntranceFlow::class.java)

    private lateinit var binding: CommonContractCheckFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CommonContractCheckFragmentBinding.inflate(inflater, container, false)

        // Only a complete field reaches the server check. A null fieldValue is passed as an empty
        // string, though isComplete passing should already imply a value.
        binding.submit.setOnClickListener {
            if (binding.contractNumber.isComplete()) {
                contractNumberEntered(binding.contractNumber.fieldValue ?: "")
            } else {
                binding.contractNumber.setError()
                // Empty and partially filled input get different messages, while both get the
                // field error state.
                if (binding.contractNumber.fieldValue.isNullOrEmpty())
                    AlertPopup(R.string.auth_error_contract_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                else
                    AlertPopup(R.string.auth_contract_number_error)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
            }
        }

        binding.contractNumber.onValueChanged {
            // Any edit clears the error state set by submit or by a validation failure, so the
            // mark never outlives the input that caused it.
            it.source.clearError()
        }
        // The keyboard action goes through performClick, so it uses exactly the same validation
        // and server path as the button.
        binding.contractNumber.onEditorAction {
            binding.submit.performClick()
        }

        // Without LinkMovementMethod, links inside the hint text would render but not react to
        // taps.
        binding.textHint.movementMethod = LinkMovementMethod.getInstance()

        // Paired with the removal in onDestroyView. Otherwise the activity would keep calling
        // onKeyboardOpened after the binding's views are gone.
        baseActivity?.addSoftKeyboardShowListener(this)

        return binding.root
    }

    override fun onDestroyView() {
        baseActivity?.removeSoftKeyboardShowListener(this)
        super.onDestroyView()
    }

    private fun contractNumberEntered(contractNumberField: String) {
        // With no attached activity, baseActivity is null and the check is silently skipped.
        baseActivity?.lockAsync {
            try {
                ContractNumberCheckAction.call(contractNumberField)
                    .awaitAsync()
                // Reached only when awaitAsync returns without throwing.
                flow?.onRegistrationElevateUser(ElevateUserResult.Elevated)
            } catch (exception: AsyncException) {
                // Logging happens for every AsyncException, before the error type is inspected. If
                // the flow or its logger is null, nothing is logged.
                flow?.run {
                    logger?.log(EntranceRegisterErrorEvent(
                        checkoutStep = EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER,
                        field = "ContractNumberField",
                        errorMessage = "${exception.error.title} ${exception.error.description}")
                    )
                }
                when (exception.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        binding.contractNumber.setError()
                        // The alert gets the error plus the cardNumber entry from the error's
                        // parameters.
                        AlertPopup(exception.error, exception.error.parameters["cardNumber"])
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(exception.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                        // Only non-validation errors are also sent to the error log, since
                        // validation failures are expected user input problems.
                        log.error(Exception("Failed to send the card number, message=${exception.message}"))
                    }
                }
            }
        }
    }

    override fun onKeyboardOpened() {
        // Keep the contract hint visible above the keyboard
        binding.contractScroll.postDelayed({
            // Runs 200 ms after the keyboard callback and scrolls so the top of contractHint sits
            // at the top of the scroll view.
            binding.contractScroll.scrollTo(0, binding.contractHint.top)
        }, 200)
    }

    override fun onKeyboardClosed() {}
}

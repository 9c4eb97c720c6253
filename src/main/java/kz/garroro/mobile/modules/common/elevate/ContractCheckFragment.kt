/*
 * Collects a contract number and, once its mask is complete, hands it to the enclosing
 * AbstractElevateUserFragment, which runs the elevation and calls back only with failures.
 * Validation failures mark the field and show a popup built with the "cardNumber" error parameter;
 * other failures show a popup and are logged. The soft-keyboard listener registered in
 * onCreateView is removed in onDestroyView, and while it is active, opening the keyboard scrolls
 * the hint into view. UserX recording runs only between onResume and onPause, and the contract
 * field stays marked sensitive for the view's lifetime.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.SoftKeyboardShowListener
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.databinding.CommonContractCheckFragmentBinding
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class ContractCheckFragment : BaseFragment(), SoftKeyboardShowListener {

    private lateinit var binding: CommonContractCheckFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        UserX.addScreenName(this::class.java.name)
        // Resolved through actor's parent; if that parent is not an AbstractElevateUserFragment
        // this is null, and submitting a complete number then does nothing.
        val elevateParent = actor.asFragment()?.parentFragment as? AbstractElevateUserFragment
        binding = CommonContractCheckFragmentBinding.inflate(inflater, container, false).also {
            UserX.addSensitiveView(it.contractNumber)
            it.submit.setOnClickListener {
                // Incomplete input never reaches elevateProduct, so the parent only ever receives
                // fully masked values.
                if (binding.contractNumber.isComplete()) {
                    // The lambda is the failure path only; what happens on success is decided by
                    // the parent's elevateProduct.
                    elevateParent?.elevateProduct(binding.contractNumber.maskedTextValue.orEmpty(), ElevateProductType.CONTRACT) { exception ->
                        when (exception.error.type) {
                            AsyncErrorType.VALIDATION -> {
                                binding.contractNumber.setError()
                                // The "cardNumber" parameter must be a String or absent, since any
                                // other type fails the cast.
                                AlertPopup(exception.error, exception.error.parameters["cardNumber"] as String?)
                                    .addButton(getString(R.string.ok_caps))
                                    .showAlert(getContext())
                            }

                            else -> {
                                AlertPopup(exception.error)
                                    .addButton(getString(R.string.ok_caps))
                                    .showAlert(getContext())

                                // Only non-validation failures are logged.
                                log.error(Exception("Failed to send the card number, message=${exception.message}"))
                            }
                        }
                    }
                } else {
                    binding.contractNumber.setError()
                    // An empty field and a partly typed number get different messages.
                    if (binding.contractNumber.fieldValue.isNullOrEmpty()) {
                        AlertPopup(R.string.auth_error_contract_empty)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(getContext())
                    } else {
                        AlertPopup(R.string.auth_contract_number_error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(getContext())
                    }
                }
            }
            // Typing clears the error state set by setError, so the field returns to normal as
            // soon as the user edits it.
            it.contractNumber.onValueChanged {
                it.source.clearError()
            }
            // The keyboard action goes through the same click path, including the completeness
            // check.
            it.contractNumber.onEditorAction {
                binding.submit.performClick()
            }
        }
        binding.textHint.apply {
            // Needed for links inside the hint text to respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        baseActivity?.addSoftKeyboardShowListener(this)

        return binding.root
    }

    override fun onKeyboardOpened() {
        // The 200 ms delay lets the layout resize for the keyboard before scrolling so that
        // contractHint is at the top.
        binding.contractScroll.postDelayed({
            binding.contractScroll.scrollTo(0, binding.contractHint.top)
        }, 200)
    }

    override fun onKeyboardClosed() {}

    override fun onDestroyView() {
        baseActivity?.removeSoftKeyboardShowListener(this@ContractCheckFragment)
        // Done before super.onDestroyView while binding still refers to the current view.
        UserX.removeSensitiveView(binding.contractNumber)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        UserX.startScreenRecording()
    }

    override fun onPause() {
        super.onPause()
        UserX.stopScreenRecording()
    }
}

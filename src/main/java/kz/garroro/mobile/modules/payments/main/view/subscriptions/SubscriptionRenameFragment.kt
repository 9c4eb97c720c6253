/*
 * Lets the user enter a new name for a subscription whose id and current name arrive through the
 * arguments bundle. The current name is shown read-only. Both the save button and the editor
 * action on the new-name field trigger rename. rename rejects blank input, and otherwise calls the
 * controller and then updates the provider's copy, closing the screen on success or showing the
 * error in a popup.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionRenameFragmentBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.view.widgets.AlertPopup

internal class SubscriptionRenameFragment : BaseFragment() {

    companion object {

        private const val ARG_ITEM_ID =
            "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionId"

        private const val ARG_ITEM_NAME =
            "kz.garroro.mobile.SubscriptionRenameFragment#SubscriptionName"

        /**
         * The name parameter is nullable, but onCreateView throws if the stored name is null.
         */
        fun create(id: String, name: String?): SubscriptionRenameFragment {
            return SubscriptionRenameFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ITEM_ID, id)
                    putString(ARG_ITEM_NAME, name)
                }
            }
        }
    }

    override val title: String get() = getString(R.string.rename)

    private lateinit var binding: PaymentsMainSubscriptionRenameFragmentBinding

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        val itemId = arguments?.getString(ARG_ITEM_ID) ?: throw IllegalArgumentException("ItemId is null, create fragment through static create() fun")
        // A null name passed to create ends up here as an IllegalArgumentException.
        val itemName = arguments?.getString(ARG_ITEM_NAME) ?: throw IllegalArgumentException("ItemId is null, create fragment through static create() fun")

        binding = PaymentsMainSubscriptionRenameFragmentBinding.inflate(inflater, container, false)
        binding.oldName.fieldValue = itemName
        binding.saveButton.setOnClickListener { rename(itemId) }
        binding.newName.onEditorAction { rename(itemId) }
        binding.newName.setFocus()

        return binding.root
    }

    private fun rename(subscriptionId: String) {
        // Validation uses the trimmed text, so whitespace-only input such as "   " becomes empty
        // and is rejected.
        val name = binding.newName.fieldValue?.trim()?.toString()
        if(name.isNullOrEmpty()) {
            binding.newName.setError()
            AlertPopup(R.string.error_field_must_not_be_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        } else {
            // Sends the untrimmed field text: "  Home " passes the check and is sent with its
            // spaces.
            onRenameSubscription(subscriptionId, binding.newName.fieldValue ?: "") { error ->
                AlertPopup(error).showAlert(context)
            }
        }
    }

    private fun onRenameSubscription(
        subscriptionId: String,
        subscriptionName: String,
        errorCallback: (AsyncError) -> Unit
    ) {
        // Nothing runs if baseActivity is null.
        baseActivity?.lockAsync {
            try {
                with(paymentsUnit) {
                    // Renames through the controller first; the provider is updated only if that
                    // call did not throw.
                    mainController.renameSubscription(subscriptionId, subscriptionName)
                    mainController.subscriptionsProvider.renameSubscription(
                        subscriptionId,
                        subscriptionName
                    )
                }
                // Reached only after both renames succeed; on an AsyncException the fragment stays
                // open so the user can retry.
                baseActivity?.popFragment()
            } catch (exception: AsyncException) {
                log.error(Exception("Failed to rename subscription, message=${exception.message}"))
                errorCallback(exception.error)
            }
        }
    }
}

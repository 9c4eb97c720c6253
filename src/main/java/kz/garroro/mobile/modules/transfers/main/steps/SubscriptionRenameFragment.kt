/*
 * Lets the user rename a transfer subscription. onCreateView reads the id, an optional current
 * name and the transfer category from the fragment arguments, fills the name field and wires the
 * save button and the keyboard action to rename. rename trims the input and rejects a blank name
 * with an error border and a popup. Otherwise it sends the rename request through the flow's
 * subscription controller inside the activity's lockAsync, then sends analytics and fires a Unit
 * result. Failures are logged, reported to analytics and shown in a popup.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersSubscriptionRenameFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionRenameFragment : ResultFragment<Unit>() {
    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)

    private lateinit var binding: TransfersSubscriptionRenameFragmentBinding
    /**
     * Set in onCreateView before any listener is attached, so rename can always read it for
     * analytics.
     */
    private lateinit var transferCategory: String

    @Suppress("SameParameterValue")
    private fun rename(subscriptionId: String) {

        // Trimming makes a whitespace-only entry such as "   " empty, so it is rejected like a
        // missing value.
        val name = binding.name.fieldValue?.trim()
        if (name.isNullOrEmpty()) {
            // The red border stays until the next edit, when the onValueChanged listener restores
            // the normal background.
            binding.name.setBackgroundResource(R.drawable.error_border)
            AlertPopup(R.string.transfers_error_field_must_not_be_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
        } else {
            // If baseActivity is null, the block never runs and no request is sent.
            baseActivity?.lockAsync {
                try {
                    // Only an AsyncException raised while awaiting the request reaches the catch
                    // block; otherwise control falls through to success analytics and the result.
                    flow?.subscriptionActionController?.rename(subscriptionId, name)?.awaitAsync()
                    Analytics.Transfers.Options.Renamed.send(transferCategory)
                    fireFragmentResult(Unit)
                } catch (e: AsyncException) {
                    log.error(Exception("Failed to rename transfers subscription, message=${e.message}"))
                    // The error title and description are joined with a single space and sent as
                    // the failure detail.
                    Analytics.Transfers.Options.RenamedError.send(transferCategory, "${e.error.title} ${e.error.description}")
                    AlertPopup(e.error.toLocalizeError(requireContext())).showAlert(context)
                }
            }
        }
    }

    override val title: String get() = getString(R.string.transfers_rename)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        //required fields
        val id = arguments?.getString(ARG_ITEM_ID)
                ?: throw IllegalArgumentException("SubscriptionId is null, create fragment through static create() fun")
        //not required field
        val name = arguments?.getString(ARG_ITEM_NAME)

        // A missing id or category throws, so the fragment must be built with create(). The name
        // is optional, and a null name is simply assigned to the field.
        transferCategory = arguments?.getString(ARG_TRANSFER_CATEGORY)
                ?: throw IllegalArgumentException("TransferCategory is null, create fragment through static create() fun")

        binding = TransfersSubscriptionRenameFragmentBinding.inflate(inflater, container, false)

        with(binding) {
            this.name.fieldValue = name
            // The save button and the keyboard action both submit the same id captured from the
            // arguments.
            saveButton.setOnClickListener { rename(id) }
            this.name.onEditorAction { rename(id) }
            this.name.onValueChanged { this.name.setBackgroundResource(R.drawable.common_background_for_textfield) }
            this.name.setFocus()
        }

        return binding.root
    }

    companion object {
        private const val ARG_ITEM_ID = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionId"
        private const val ARG_ITEM_NAME = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#SubscriptionName"
        private const val ARG_TRANSFER_CATEGORY = "kz.garroro.mobile.transfers.SubscriptionRenameFragment#TransferCategory"

        /**
         * Packs the three values under private keys that only this class reads. The id and
         * category are non-null by signature, and the name may be null.
         */
        fun create(id: String, name: String?, transferCategory: String): SubscriptionRenameFragment {
            return SubscriptionRenameFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ITEM_ID, id)
                    putString(ARG_ITEM_NAME, name)
                    putString(ARG_TRANSFER_CATEGORY, transferCategory)
                }
            }
        }
    }
}

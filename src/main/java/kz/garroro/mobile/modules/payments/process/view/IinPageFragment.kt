/*
 * Shows a payment-process page where the user types an IIN or scans it from a barcode, then passes
 * it to PaymentProcessFlow. The factory method create stores the page index and action id in the
 * arguments, and onCreateView reads them back. The button rejects an empty field with an error
 * popup; otherwise it sends the index, value and action id to flow.onIinEntered. The field's end
 * icon starts an IinBarcodeScanRequest, which writes a matching barcode back through
 * setBarcodeValue and reports clicks, successes and errors to analytics.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeDataSetter
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonIinPageFragmentBinding
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.widgets.AlertPopup

class IinPageFragment : BaseFragment(), BarcodeDataSetter {
    override val flow by Flow.delegate<PaymentProcessFlow>()

    /**
     * Set only in onCreateView, so calling setBarcodeValue before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CommonIinPageFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CommonIinPageFragmentBinding.inflate(inflater, container, false)

        val actionId = arguments?.getString(ARG_PAGE_ACTION_ID)

        // The scan icon appears only when the context is attached and the drawable resolves.
        context?.let { ContextCompat.getDrawable(it, R.drawable.barcode_icon) }?.let {
            binding.iinTextField.setEndIcon(it)
        }

        binding.buttonIin.setOnClickListener {
            if (binding.iinTextField.fieldValue.isNullOrEmpty()) {
                binding.iinTextField.setError()
                AlertPopup(R.string.error_field_must_not_be_empty).showAlert(binding.iinTextField.context)
                return@setOnClickListener
            }
            // If the page index argument or the flow is null, the click does nothing.
            arguments?.getParcelable<PageIndex>(ARG_PAGE_INDEX)?.let { index ->
                flow?.onIinEntered(index, binding.iinTextField.fieldValue ?: "", actionId)
            }
        }

        binding.iinTextField.onEndIconClickAction {
            // The actor is passed along so the scan result can reach this fragment through
            // asFragment.
            runPlatformRequest(IinBarcodeScanRequest(actor))
        }

        return binding.root
    }

    override fun setBarcodeValue(value: String) {
        binding.iinTextField.fieldValue = value
    }

    /**
     * Scan request whose analytics events all carry process BonusUsage.
     */
    class IinBarcodeScanRequest(actor: Actor? = null) : AbstractBarcodeScanRequest(
        actor = actor,
        analyticsData = AnalyticsData(mapOf("process" to "BonusUsage"))
    ) {
        override fun onComplete(result: BarcodeScanResult) {
            when (result) {
                is BarcodeScanResult.Succeed -> {
                    // matches needs the whole barcode to fit the regex_iin pattern; a pattern
                    // found only inside the barcode is not enough.
                    if (result.barcode.matches((actor?.context?.resources?.getString(R.string.regex_iin) ?: "").toRegex())) {
                        // The value is delivered only if the actor's fragment implements
                        // BarcodeDataSetter.
                        actor?.let { actor ->
                            (actor.asFragment() as? BarcodeDataSetter)?.setBarcodeValue(result.barcode)
                        }
                        analyticsData?.let { Analytics.Barcode.Scan.send(it.addAll("action" to "success")) }
                    } else {
                        analyticsData?.let { Analytics.Barcode.Error.send(it.addAll("errorMessage" to "Не удалось считать штрих-код. Отсканированный результат не проходит маску")) }
                        showErrorDialog()
                    }
                }
                is BarcodeScanResult.Failed -> {
                    analyticsData?.let { Analytics.Barcode.Error.send(it.addAll("errorMessage" to result.errorMessage)) }
                    showErrorDialog()
                }
                is BarcodeScanResult.Cancelled -> {
                    // Cancelling is logged as an error, but no dialog is shown.
                    analyticsData?.let { Analytics.Barcode.Error.send(it.addAll("errorMessage" to result.message)) }
                }
            }
        }

        /**
         * The click event is sent before super.run starts the scan.
         */
        override fun run() {
            analyticsData?.let { Analytics.Barcode.Scan.send(it.addAll("action" to "click")) }
            super.run()
        }

        /**
         * The first button has no action. The second button starts a new scan request from the
         * actor's fragment.
         */
        private fun showErrorDialog() {
            actor?.let { actor ->
                AlertPopup(description = actor.asActivity()?.getString(R.string.scan_barcode_scan_error))
                    .addButton(actor.asActivity()?.getString(R.string.scan_barcode_enter_manually))
                    .addButton(actor.asActivity()?.getString(R.string.scan_barcode_scan_again)) {
                        actor.asFragment()?.runPlatformRequest(IinBarcodeScanRequest(actor))
                    }.showAlert(actor)
            }
        }
    }

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"
        private const val ARG_PAGE_ACTION_ID = "kz.garroro.mobile.PageFragment#ActionId"

        /**
         * Bundles the page index and action id, which the button handler needs; a fragment built
         * another way has no page index, so its button does nothing.
         */
        fun create(pageIndex: PageIndex, actionId: String?): IinPageFragment {
            return IinPageFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putParcelable(ARG_PAGE_INDEX, pageIndex)
                    putString(ARG_PAGE_ACTION_ID, actionId)
                }
            }
        }
    }
}

/*
 * Screen of the payment process flow for one bill parameter. It looks the parameter up by the
 * parameter id and the PageIndex's controllerId taken from the arguments. If the parameter or its
 * attributes are missing, it returns the bare layout. Each attribute field is filled or hidden
 * through show. Editable fields get change handlers, and the calculation link and apply button get
 * click handlers; each handler is given the parameter, this fragment and the binding, so edits act
 * on the same attribute pack.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.AttributeController
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.fields.NumericTextField

/**
 * Edits the attributes of one bill parameter: the meter readings with their dates, the usage, the
 * tax and the amount. Changes go straight into the parameter's attribute pack.
 */
class BillDetailsFragment : BaseFragment() {

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.BillDetailsFragment#PageIndex"
        private const val ARG_PARAMETER_ID = "kz.garroro.mobile.BillDetailsFragment#ParameterId"

        /**
         * The PageIndex is parcelled into the arguments, so the fragment can be rebuilt after
         * recreation.
         */
        fun create(pageIndex: PageIndex, parameterId: String) = BillDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAGE_INDEX, pageIndex)
                putString(ARG_PARAMETER_ID, parameterId)
            }
        }
    }

    override val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    val pageIndex: PageIndex
        get() = arguments?.getParcelable(ARG_PAGE_INDEX)
            ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")

    /**
     * Stays null until onCreateView finds the parameter, then takes the label's local text, which
     * may itself be null.
     */
    override var title: String? = null
        private set

    /**
     * Fetched from the flow on each read; with no flow or no data, orEmpty supplies an empty
     * value.
     */
    val analyticsData: AnalyticsData
        get() = AnalyticsData(flow?.getAnalyticsData(pageIndex.controllerId).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PaymentsProcessBillDetailsFragmentBinding.inflate(inflater, container, false)

        // A missing id argument, a null flow or an unknown parameter all end here with the empty
        // layout.
        val param = arguments?.getString(ARG_PARAMETER_ID)?.let { flow?.getParameter(it, pageIndex.controllerId) }
            ?: return binding.root
        val attr = param.attributes ?: return binding.root
        title = param.label?.local

        val currReadings = attr.currentReadings
        // show returns true only for a non-null attribute, so the !! below cannot throw.
        if (show(binding.currentCounter, binding.currentCounterSeparator, currReadings)) {
            binding.currentCounter.onValueChanged(
                CurrentReadingsChangedHandler(currReadings!!, binding.currentCounter, attr, param, this, binding)
            )
            // The reading date is shown only with its reading; it is hidden together with the
            // reading.
            binding.currentCounterDate.fieldValue = attr.currentCountDate
        } else {
            binding.currentCounterDate.visibility = View.GONE
        }

        val prevReadings = attr.previousReadings
        if (show(binding.previousCounter, binding.previousCounterSeparator, prevReadings)) {
            binding.previousCounter.onValueChanged(
                PreviousReadingsChangedHandler(prevReadings!!, binding.previousCounter, attr, param, this, binding)
            )
            binding.previousCounterDate.fieldValue = attr.previousCountDate
        } else {
            binding.previousCounterDate.visibility = View.GONE
        }

        // Usage, the tax and the calculation link only mean something for metered bills.
        val metered = currReadings != null && attr.taxes.isNotEmpty()
        // Usage and tax are filled even when hidden, so both fields always hold the pack's values.
        binding.usage.fieldValue = attr.usage
        binding.usage.isReadonly = true
        binding.usage.suffix = attr.measure?.local
        // Shows the first tax's value, or 0 when there are no taxes.
        binding.taxCost.fieldValue = attr.taxes.firstOrNull()?.value ?: BigDecimal.ZERO
        binding.taxCost.isReadonly = true
        val meteredVisibility = if (metered) View.VISIBLE else View.GONE
        binding.usage.visibility = meteredVisibility
        binding.usageSeparator.visibility = meteredVisibility
        // Example: a metered bill with one tax shows the tax cost; with two or more it shows the
        // calculation link instead; with no taxes metered is false, so neither shows.
        binding.taxCost.visibility = if (metered && attr.taxes.size == 1) View.VISIBLE else View.GONE
        binding.eventLink.visibility = if (metered && attr.taxes.size > 1) View.VISIBLE else View.GONE
        // The listener is attached even when the link is hidden.
        binding.eventLink.setOnClickListener(ShowCalculationClickHandler(param, this, binding))

        if (show(binding.amount, binding.amountSeparator, attr.amount)) {
            // amountFraction sets the number of decimals before edits start arriving in the change
            // handler.
            binding.amount.setDecimalSymbolsCount(attr.amountFraction)
            binding.amount.onValueChanged(AmountChangedHandler(binding.amount, attr, param, this, binding))
        }

        // The apply button is wired whichever fields are shown.
        binding.applyButton.setOnClickListener(ApplyCalculationClickHandler(param, this, binding))
        return binding.root
    }

    /**
     * Fills a numeric field from its attribute, or hides it with its separator when there is no
     * attribute or the attribute is hidden; returns whether the field is shown.
     */
    private fun show(field: NumericTextField, separator: View, attribute: AttributeController?): Boolean {
        // A HIDDEN attribute is treated the same as an absent one.
        if (attribute == null || attribute.mode == AttributeMode.HIDDEN) {
            field.visibility = View.GONE
            separator.visibility = View.GONE
            return false
        }
        // The hint is set only when the label has local text; otherwise the layout's hint stays.
        attribute.label?.local?.let { field.setHint(it) }
        field.fieldValue = attribute.value
        // Only READONLY locks the field; any other non-hidden mode leaves it editable.
        field.isReadonly = attribute.mode == AttributeMode.READONLY
        return true
    }
}

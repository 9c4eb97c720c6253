/*
 * Shows a read-only breakdown of a taxed bill. The fragment reads a parameter id and controller id
 * from its arguments and looks up the matching field controller in PaymentProcessFlow. It then
 * adds one detail row per calculation entry and sums the entry amounts into a KZT total. Instances
 * must come from create so that both argument keys are present, and the title is only filled in
 * once onCreateView has run.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessBillCalculationsFragmentBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.fields.BillTaxedCalculationDetailField
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatNumber

class BillCalculationsFragment : BaseFragment() {
    companion object {
        private const val ARGS_PARAMETER = "kz.garroro.mobile.PageFragment#Parameter"

        private const val ARGS_CONTROLLER_ID = "kz.garroro.mobile.PageFragment#ControllerId"

        fun create(paramId: String, controllerId: Int): BillCalculationsFragment {
            return BillCalculationsFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARGS_PARAMETER, paramId)
                    putInt(ARGS_CONTROLLER_ID, controllerId)
                }
            }
        }
    }

    override val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override var title: String? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        val binding = PaymentsProcessBillCalculationsFragmentBinding.inflate(inflater, container, false)

        // With no parameter id, the bare inflated layout is returned and the title stays null.
        val paramId = arguments?.getString(ARGS_PARAMETER) ?: return binding.root

        // Arguments are non-null past the previous line, so this is an Int; Bundle.getInt gives 0
        // when the key is absent.
        val controllerId = arguments?.getInt(ARGS_CONTROLLER_ID)

        // If flow is null, fieldController is null, the title is formatted with a null label and
        // no rows are added.
        val fieldController = controllerId?.let { flow?.getParameter(paramId, it) }

        title = getString(R.string.bill_calculation_fragment_title, fieldController?.label?.local)

        fieldController?.attributes?.let {
            var totalValue = BigDecimal.ZERO
            // The index picks the tier label: entry 0 is labelled by rate.max, entry 1 by the min
            // to max range, entry 2 by rate.min, each scaled by occupants. For example, rate.max
            // 100 with 3 occupants gives 300. Entries past index 2 get no label but still get
            // usage, tax and amount.
            it.calculationDetails?.forEachIndexed { index, declaredInput ->
                val (usage, tax, amount, rate) = declaredInput
                // When the fragment has no context, the entry gets no row and its amount is left
                // out of the total.
                context?.let { context ->
                    val view = BillTaxedCalculationDetailField(context, EditMode.READONLY)
                    when (index) {
                        0 -> {
                            view.setLabel(getString(R.string.payment_min_tax, (rate.max ?: BigDecimal.ZERO).multiply(it.occupants).formatNumber(it.measure?.local)))
                        }

                        1 -> {
                            view.setLabel(getString(R.string.payment_middle_tax, (rate.min ?: BigDecimal.ZERO).multiply(it.occupants).formatNumber(it.measure?.local), (rate.max ?: BigDecimal.ZERO).multiply(it.occupants).formatNumber(it.measure?.local)))
                        }

                        2 -> {
                            view.setLabel(getString(R.string.payment_max_tax, (rate.min ?: BigDecimal.ZERO).multiply(it.occupants).formatNumber(it.measure?.local)))
                        }
                    }
                    view.setUsage(usage.formatNumber(it.measure?.local))
                    view.setTax(tax.formatNumber(it.measure?.local))
                    view.setAmount(amount)
                    // BigDecimal addition keeps the total exact, with no floating-point rounding.
                    totalValue += amount
                    binding.container.addView(view)
                }
                // These are set inside the loop, so the final text reflects the total after the
                // last entry; with a null or empty list both keep their layout values.
                binding.labelBillTaxed.text = it.amount.label?.local ?: getString(R.string.payment_bill_calculation_amount)
                binding.amountBillTaxed.setText(totalValue.formatAmount(Currency.KZT))
            }
        }

        return binding.root
    }
}

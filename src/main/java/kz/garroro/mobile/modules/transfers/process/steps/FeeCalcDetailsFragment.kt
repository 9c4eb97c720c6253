/*
 * Shows a read-only breakdown of a transfer fee. A caller builds the fragment through create(),
 * which stores the FeeCalcDetails in the arguments. onCreateView reads them back, sends a fee
 * analytics event and fills the title, percent, minimum, calculation line and total, with amounts
 * formatted in KZT. It then colors the minimum line by comparing the total to a fixed threshold.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.databinding.TransfersFeeCalculationDetailsFragmentBinding
import kz.garroro.mobile.modules.transfers.process.model.FeeCalcDetails
import kz.garroro.mobile.utils.DecimalUtils

class FeeCalcDetailsFragment : ResultFragment<Unit>() {

    companion object {
        /**
         * The same key is used to write the details in create() and to read them in onCreateView,
         * so both must stay in step.
         */
        private const val ARG_FEE_CALC_DETAILS = "kz.garroro.mobile.FeeCalcDetailsFragment#FeeCalcDetails"

        fun create(details: FeeCalcDetails): FeeCalcDetailsFragment {
            val fragment = FeeCalcDetailsFragment()
            val args = Bundle()
            args.putParcelable(ARG_FEE_CALC_DETAILS, details)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        Analytics.Transfers.TransferFee.send()

        val binding = TransfersFeeCalculationDetailsFragmentBinding.inflate(inflater, container, false)

        // Missing arguments or a missing parcel both end in IllegalArgumentException, so this
        // screen cannot be shown without going through create().
        val feeCalcDetails = arguments?.getParcelable<FeeCalcDetails>(ARG_FEE_CALC_DETAILS)
            ?: throw IllegalArgumentException("FeeCalcDetails is null, create fragment through static create() fun")

        binding.feeTitle.text = feeCalcDetails.title
        binding.feePercent.text = DecimalUtils.formatNumber(feeCalcDetails.percent, "%")
        binding.feeMin.text = DecimalUtils.formatNumber(feeCalcDetails.min, "%")
        binding.feeMin.text = getString(R.string.transfers_fee_min, DecimalUtils.formatAmount(feeCalcDetails.min, Currency.KZT, true))
        // The calculation line combines three values: the amount, the percent and the resulting
        // fee, all taken from the same details object.
        binding.feeCalculation.text = getString(R.string.transfers_fee_calculation_details, DecimalUtils.formatAmount(feeCalcDetails.amount, Currency.KZT, true),
            DecimalUtils.formatNumber(feeCalcDetails.percent, "%"), DecimalUtils.formatAmount(feeCalcDetails.fee, Currency.KZT, true))
        binding.feeTotal.text = DecimalUtils.formatAmount(feeCalcDetails.total, Currency.KZT, true)
        // The comparison is strict. A total of 250 gives grey, while a total of exactly 200 or 150
        // gives red.
        binding.feeMin.setTextColor(ContextCompat.getColor(App.context, if (feeCalcDetails.total > BigDecimal(200)) R.color.garroro_grey_500 else R.color.garroro_red))

        return binding.root
    }

    override val title: String
        get() = getString(R.string.transfers_fee_calculation)
}

/*
 * Shows one OptionDetail as its own screen: a back button labelled from returnLabel, then one
 * label/value row per entry in values, each followed by a thin divider. The fragment gets the
 * detail only through create(), which puts it into the arguments Bundle. onCreateView reads it
 * back from there and throws IllegalArgumentException when the Bundle or the detail is missing.
 * Back clicks go to PaymentProcessFlow.onOptionDetailsBack.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessOptionDetailsFragmentBinding
import kz.garroro.mobile.databinding.WidgetMultiSelectV2DetailsItemBinding
import kz.garroro.mobile.modules.payments.common.model.OptionDetail
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow

class OptionDetailsFragment : BaseFragment() {

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    // Properties:

    private lateinit var detail: OptionDetail

    // Lifecycle:

    // Reads the lateinit detail, so this must not be read before onCreateView has set it.
    override val title: String?
        get() = detail.label?.local

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // Initialize params
        val arguments = arguments ?: throw IllegalArgumentException("Arguments is null, create fragment through static create() fun")
        // A missing detail throws with the same message as a missing Bundle, so both failures look
        // the same in a crash report.
        detail = arguments.getParcelable(ARG_DETAIL)
                ?: throw IllegalArgumentException("Arguments is null, create fragment through static create() fun")

        // Initialize views
        val binding = PaymentsProcessOptionDetailsFragmentBinding.inflate(inflater, container, false)
        binding.backButton.text = detail.returnLabel?.local
        binding.backButton.setOnClickListener {
            // When flow is null, the safe call makes the back click do nothing.
            flow?.onOptionDetailsBack()
        }

        // Add details
        detail.values.forEach {
            // Passing container with attachToRoot false gives the row layout params from the
            // parent without attaching it. The row is attached only by the addView into
            // detailsContainer below.
            val valueBinding = WidgetMultiSelectV2DetailsItemBinding.inflate(LayoutInflater.from(context), container, false)
            valueBinding.label.text = it.label
            valueBinding.value.text = it.value

            binding.detailsContainer.addView(valueBinding.root)
            val divider = View(context)
            // The divider fills the width, and its height is the divider_height dimension in
            // pixels, truncated by toInt. For example, 1.5 px becomes 1 px.
            divider.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    App.context.resources.getDimension(R.dimen.divider_height).toInt()
            )
            // A color resource is loaded as a drawable here. A null result throws, which stops the
            // whole view creation.
            divider.background = ContextCompat.getDrawable(App.context, R.color.dividerColor) ?: throw IllegalStateException("Context is null")

            // A divider follows every row, including the last one, so three values add six
            // children to detailsContainer.
            binding.detailsContainer.addView(divider)
        }

        return binding.root
    }

    // Companion:

    companion object {
        private const val ARG_DETAIL = "kz.garroro.mobile.OptionDetailsFragment#Detail"

        /**
         * This is the only path that supplies ARG_DETAIL. A fragment created any other way fails
         * in onCreateView.
         */
        fun create(detail: OptionDetail): OptionDetailsFragment {
            val fragment = OptionDetailsFragment()
            val args = Bundle()
            args.putParcelable(ARG_DETAIL, detail)
            fragment.arguments = args
            return fragment
        }
    }

}

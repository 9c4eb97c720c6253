/*
 * Shows a payment page whose only action is a sign-in button, which passes the page's PageIndex to
 * PaymentProcessFlow.onAuthRequired. create() stores the index in arguments, and the click handler
 * reads it back each time the button is tapped.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessAuthorizePageFragmentBinding
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

class AuthorizePageFragment : BaseFragment() {
    override val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = PaymentsProcessAuthorizePageFragmentBinding.inflate(inflater, container, false)

        binding.authButton.setOnClickListener {
            // The argument is read only on click, so a fragment built without create() throws only
            // when tapped. While flow is null the safe call skips the argument, so nothing happens
            // at all.
            flow?.onAuthRequired(arguments?.getParcelable(ARG_PAGE_INDEX)
                    ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun"))
        }

        return binding.root
    }

    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"

        /**
         * The only way to supply the PageIndex that the button requires.
         */
        fun create(pageIndex: PageIndex) = AuthorizePageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAGE_INDEX, pageIndex)
            }
        }
    }
}

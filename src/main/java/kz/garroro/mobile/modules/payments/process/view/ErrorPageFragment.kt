/*
 * Shows an error message in a fragment. create stores the text in the arguments under a private
 * key, and onCreateView reads it back and puts it on the error view. If the argument is missing,
 * the view gets null text.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.databinding.PaymentsProcessErrorViewFragmentBinding

class ErrorPageFragment: BaseFragment() {

    companion object {
        /**
         * Keeping the text in arguments rather than a field lets it survive the fragment being
         * recreated by the system.
         */
        private const val ARGS_ERROR_TEXT = "kz.garroro.mobile.PageFragment#ErrorText"

        fun create(error: String): ErrorPageFragment = ErrorPageFragment().also { fragment ->
            fragment.arguments = Bundle().also { bundle ->
                bundle.putString(ARGS_ERROR_TEXT, error)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = PaymentsProcessErrorViewFragmentBinding.inflate(inflater, container, false)
        binding.errorView.text = arguments?.getString(ARGS_ERROR_TEXT)

        return binding.root
    }
}

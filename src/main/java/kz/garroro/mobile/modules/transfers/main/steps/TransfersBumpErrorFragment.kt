/*
 * Shows an error screen in the transfers flow with an optional title and a retry action. The title
 * comes from the fragment arguments, is wrapped in TransfersErrorObj and is bound to the layout
 * together with a TransfersErrorAct handler. Retrying calls MainModule.start with the fragment's
 * actor rather than reloading this screen.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.databinding.TransfersBumpErrorViewBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj

class TransfersBumpErrorFragment() : BaseFragment() {

    private lateinit var binding: TransfersBumpErrorViewBinding

    override val title: String get() = getString(R.string.transfers)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransfersBumpErrorViewBinding.inflate(inflater, container, false)

        // With no arguments bundle or no stored title, the layout receives
        // TransfersErrorObj(null), the same as create() called without a title.
        binding.obj = TransfersErrorObj(arguments?.getString(PARAM_TITLE))
        binding.act = object : TransfersErrorAct {
            override fun onWillRetry() {
                MainModule.start(actor)
            }
        }

        return binding.root
    }

    companion object {
        private const val PARAM_TITLE = "kz.garroro.mobile.modules.transfers.main.steps.TransfersBumpErrorFragment#ErrorTitle"

        /**
         * The default null title is still stored under PARAM_TITLE, so getString later returns
         * null for it.
         */
        fun create(title: String? = null): TransfersBumpErrorFragment {
            val fragment = TransfersBumpErrorFragment()
            val args = Bundle()
            args.putString(PARAM_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows a public-services error screen whose message comes from an optional title passed in the
 * fragment arguments. The companion `create` stores the title in a Bundle, and `onCreateView`
 * reads it back, binds it through `PublicServicesErrorObj` and attaches a retry handler. On retry
 * the screen calls `MainModule.start(actor)` rather than retrying any single request.
 */
package kz.garroro.mobile.modules.publicservices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.databinding.PublicservicesBumpErrorFragmentBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj

class PublicServicesBumpErrorFragment : BaseFragment() {

    companion object {

        private const val PARAM_TITLE =
            "kz.garroro.mobile.PublicServicesBumpErrorFragment#ErrorTitle"

        /**
         * Title may be null; the key is still written, so `onCreateView` reads back null and
         * `PublicServicesErrorObj` receives null.
         */
        fun create(title: String? = null): PublicServicesBumpErrorFragment {
            val fragment = PublicServicesBumpErrorFragment()
            fragment.arguments = Bundle().apply {
                putString(PARAM_TITLE, title)
            }
            return fragment
        }
    }

    private lateinit var binding: PublicservicesBumpErrorFragmentBinding

    override val title: String?
        get() = getString(R.string.publicservices)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PublicservicesBumpErrorFragmentBinding.inflate(inflater, container, false)
        // Arguments are read on every view creation, so the title survives the fragment being
        // recreated from its saved arguments.
        val title = arguments?.getString(PARAM_TITLE)
        binding.obj = PublicServicesErrorObj(title)
        binding.act = object : PublicServicesErrorAct {
            override fun onWillRetry() {
                // Retry hands control to `MainModule` with this fragment's actor instead of
                // reloading the list locally.
                MainModule.start(actor)
            }
        }
        return binding.root
    }
}

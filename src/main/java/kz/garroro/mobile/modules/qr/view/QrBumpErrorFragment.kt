/*
 * Shows the error screen for an unavailable QR action and logs a page view for it when the view is
 * created. An optional title from create() is wrapped in a QrErrorObj and bound to the layout. A
 * retry handler is also bound, and it starts MainModule with this fragment's actor. Unlike the
 * other QR screens, the retry does not go back through QrFlow.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrPayBumpErrorViewBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.qr.analytics.event.QrPageViewEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrPage
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct
import kz.garroro.mobile.modules.qr.view.model.QrErrorObj

class QrBumpErrorFragment : BaseFragment() {

    private lateinit var binding: QrPayBumpErrorViewBinding

    companion object {
        private const val PARAM_TITLE = "kz.garroro.mobile.modules.qr.view.QrBumpErrorFragment#Accounts"

        /**
         * The title defaults to null, which leaves the layout's object unbound.
         */
        fun create(title: String? = null) = QrBumpErrorFragment().apply {
            arguments = Bundle().apply { putString(PARAM_TITLE, title) }
        }
    }

    override val flow: QrFlow? by Flow.delegate<QrFlow>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        flow?.logger?.log(QrPageViewEvent(QrPage.ACTION_UNAVAILABLE))
        binding = QrPayBumpErrorViewBinding.inflate(inflater, container, false)
        // With no title, setObj is never called, so the layout keeps whatever it shows without an
        // object.
        arguments?.getString(PARAM_TITLE)?.let {
            binding.setObj(QrErrorObj(it))
        }
        binding.setAct(object : QrErrorAct {
            override fun onWillRetry() {
                // Retry leaves the QR flow entirely by starting the main module.
                MainModule.start(actor)
            }
        })
        return binding.root
    }
}

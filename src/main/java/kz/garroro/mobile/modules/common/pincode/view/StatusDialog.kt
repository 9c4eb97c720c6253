/*
 * Full-screen dialog that ends a BankPinFlow: its button and the handler given to setCancelable
 * both call the flow's onFinish. create stores the return label in the arguments, and the button
 * shows it only when it is non-null; otherwise the layout's own text stays. flow is resolved
 * through Flow.FlowDelegate and may be null, in which case pressing the button does nothing.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.BankPinFlow

/**
 * The last screen of the card PIN change: says the PIN is set; its button, labelled with the
 * server's returnLabel, finishes the flow.
 */
class StatusDialog : BaseDialog() {

    private val flow: BankPinFlow? by Flow.FlowDelegate(BankPinFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setCancelable { flow?.onFinish() }
        val view = inflater.inflate(R.layout.pincode_status_dialog, container, false)
        view.findViewById<Button>(R.id.status_button).apply {
            // A null label, which create allows, leaves the button text from the layout.
            arguments?.getString(ARG_RETURN_LABEL)?.let { text = it }
            setOnClickListener { flow?.onFinish() }
        }
        return view
    }

    companion object {
        private const val ARG_RETURN_LABEL = "kz.garroro.mobile.pincode.StatusDialog#returnLabel"

        fun create(returnLabel: String?): BaseDialog = StatusDialog().apply {
            arguments = Bundle().apply { putString(ARG_RETURN_LABEL, returnLabel) }
        }
    }
}

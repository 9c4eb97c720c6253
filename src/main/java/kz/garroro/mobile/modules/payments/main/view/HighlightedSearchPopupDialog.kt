/*
 * Shows a popup pointing out payment search and records how the user leaves it. Creating the view
 * logs a display event. The OK button and the block given to setCancelable each set the highlight
 * preference flag, log a close event, then fire a Unit result through ResultDialog.
 */
package kz.garroro.mobile.modules.payments.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.modules.payments.common.analytics.event.CloseHighlightedSearchEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.HighlightedSearchEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger

class HighlightedSearchPopupDialog : ResultDialog<Unit>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because a DialogFragment's style must be chosen before its
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Popup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.payments_highlighted_search_popup_dialog, container, false)
        view.findViewById<Button>(R.id.ok_button).setOnClickListener {
            AppPreferences.isPaymentSearchHighlightShowed = true
            PaymentsLogger.log(CloseHighlightedSearchEvent())
            fireDialogResult(Unit)
        }
        setCancelable {
            AppPreferences.isPaymentSearchHighlightShowed = true
            PaymentsLogger.log(CloseHighlightedSearchEvent())
            fireDialogResult(Unit)
        }
        // This runs on every view creation, so a recreated dialog logs the display event again.
        PaymentsLogger.log(HighlightedSearchEvent())
        return view
    }

}

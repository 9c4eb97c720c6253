/*
 * Transparent, frameless full-screen dialog with a phone picture and two buttons, whose answer
 * goes to SettingsFlow.onNotificationOfferSet. The close button and the handler given to
 * setCancelable both report DECLINED. The submit button reports APPROVED and then asks the current
 * activity to run a NotificationEnableRequest built with that activity's actor. flow comes from
 * Flow.FlowDelegate and may be null, in which case the answer is dropped but the request still
 * runs.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.NotificationOfferDialogBinding
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.NotificationOfferResult
import kz.garroro.mobile.modules.messenger.views.NotificationEnableRequest

/**
 * Offer to turn on the system notifications, shown from settings when the push switch is turned on
 * while they are off. The answer goes to the settings flow; approving also opens the system
 * notification settings through NotificationEnableRequest.
 */
class NotificationOfferDialog : BaseDialog() {

    private val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        setCancelable { flow?.onNotificationOfferSet(NotificationOfferResult.DECLINED) }

        val binding = NotificationOfferDialogBinding.inflate(inflater, container, false)
        binding.dialogImage.setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.android_phone))
        binding.submitButton.setOnClickListener {
            // The activity is read into a local before the flow is told, so the request uses that
            // activity even if baseActivity changes during onNotificationOfferSet; with no
            // activity, the request is skipped.
            val activity = baseActivity
            flow?.onNotificationOfferSet(NotificationOfferResult.APPROVED)
            activity?.runPlatformRequest(NotificationEnableRequest(activity.actor), null)
        }
        binding.closeButton.setOnClickListener { flow?.onNotificationOfferSet(NotificationOfferResult.DECLINED) }

        return binding.root
    }
}

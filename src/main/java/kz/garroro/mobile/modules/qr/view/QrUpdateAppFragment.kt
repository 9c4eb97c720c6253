/*
 * Shows a required-update screen inside the QR flow and hands the user to the custom update
 * mechanism when they act on it. When the view is created it logs a QR page view and an OFFERED
 * update event, then inflates the layout and binds an act whose retry callback logs ACCEPTED and
 * starts a forced REQUIRED update for the QR module. The offered and accepted events carry the
 * same update type, number and module name, so the two steps line up in analytics.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.databinding.QrPayUpdateAvailableBinding
import kz.garroro.mobile.modules.qr.QrModule
import kz.garroro.mobile.modules.qr.analytics.event.QrPageViewEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrPage
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct

class QrUpdateAppFragment : BaseFragment() {

    private lateinit var binding: QrPayUpdateAvailableBinding

    override val flow: QrFlow? by Flow.delegate<QrFlow>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The event is skipped when no QrFlow or logger is attached.
        flow?.logger?.log(QrPageViewEvent(QrPage.UPDATE_REQUIRED))
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                UpdateStep.OFFERED.value,
                CustomUpdateType.REQUIRED.alias,
                313,
                QrModule.name
            )
        )
        // attachToRoot is false because the returned root is attached by the fragment, not by this
        // call.
        binding = QrPayUpdateAvailableBinding.inflate(inflater, container, false)
        // The layout's retry action is used as the update trigger, so tapping it logs acceptance
        // before starting the update.
        binding.act = object : QrErrorAct {
            override fun onWillRetry() {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        UpdateStep.ACCEPTED.value,
                        CustomUpdateType.REQUIRED.alias,
                        313,
                        QrModule.name
                    )
                )

                // A missing app build falls back to 0, so the update is still forced rather than
                // skipped.
                UpdateController.forceCustomUpdate(
                    actor,
                    QrModule.name,
                    meta.appBuild ?: 0,
                    CustomUpdateType.REQUIRED
                )
            }
        }
        return binding.root
    }
}

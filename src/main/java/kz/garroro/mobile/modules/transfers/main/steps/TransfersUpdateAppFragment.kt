/*
 * Shows a forced-update screen in the transfers module, using the transfers error layout to
 * display a title and description passed in through Args. When the view is created it logs an
 * OFFERED analytics event. When the user taps the layout's retry action it logs an ACCEPTED event
 * and asks UpdateController to force a REQUIRED custom update. create() attaches the Args, and the
 * lazy args property reads them back on first use in onCreateView.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.databinding.TransfersUpdateAppViewBinding
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj
import kz.garroro.mobile.utils.KParcelable

class TransfersUpdateAppFragment : BaseFragment() {

    private lateinit var binding: TransfersUpdateAppViewBinding

    /**
     * Resolved once, on first access in onCreateView, from the Args that create attached through
     * withArgs.
     */
    private val args by lazy { getArgs<Args>() }

    override val title: String get() = getString(R.string.transfers)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        // This runs on every onCreateView, so each time the view is recreated (for example, after
        // a configuration change) another OFFERED event is logged.
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                step = UpdateStep.OFFERED.value,
                type = CustomUpdateType.REQUIRED.alias,
                build = 313,
                source = TransfersModule.name
            )
        )

        binding = TransfersUpdateAppViewBinding.inflate(inflater, container, false)
        binding.obj = TransfersErrorObj(args.title, args.description)
        // The retry callback of TransfersErrorAct is reused as the accept-update action. The
        // layout's button therefore starts the update rather than retrying a transfer.
        binding.act = object : TransfersErrorAct {
            override fun onWillRetry() {

                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = UpdateStep.ACCEPTED.value,
                        type = CustomUpdateType.REQUIRED.alias,
                        build = 313,
                        source = TransfersModule.name
                    )
                )


                // When meta.appBuild is null, the current build is passed as 0.
                UpdateController.forceCustomUpdate(
                    actor,
                    TransfersModule.name,
                    meta.appBuild ?: 0,
                    CustomUpdateType.REQUIRED
                )
            }
        }
        return binding.root
    }

    class Args(
        val title: String?,
        val description: String?
    ) : KParcelable {

        /**
         * The write order must match createFromParcel: title first, then description. Changing the
         * order on only one side would swap the two texts after unparcelling.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel) = Args(source.readString(), source.readString())

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)
            }
        }
    }

    companion object {
        /**
         * Both texts default to null; Parcel.writeString and readString carry null values through
         * unchanged.
         */
        fun create(title: String? = null, description: String? = null) =
            TransfersUpdateAppFragment().apply { withArgs(Args(title, description)) }
    }
}

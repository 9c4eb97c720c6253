/*
 * Shows a required-update screen for the public services section. On view creation it logs an
 * offered update event and inflates a data-bound layout filled with the title and description from
 * the fragment's parcelable Args. It then wires the layout's retry action to log an accepted event
 * and force a required custom update through UpdateController. Args must be supplied through
 * create before the view is built, because parsedArgs reads them lazily inside onCreateView.
 */
package kz.garroro.mobile.modules.publicservices.view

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
import kz.garroro.mobile.databinding.PublicservicesUpdateAppViewBinding
import kz.garroro.mobile.modules.publicservices.PublicServicesModule
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj
import kz.garroro.mobile.utils.KParcelable

internal class PublicServicesUpdateAppFragment : BaseFragment() {

    /**
     * Resolved on first access, which happens in onCreateView; every later access reuses the same
     * Args instance.
     */
    private val parsedArgs: Args by lazy { getArgs<Args>() }

    companion object {
        /**
         * Either text may be null; both are wrapped in Args and kept as the fragment's arguments,
         * so they travel through a Parcel rather than as constructor fields.
         */
        fun create(
            title: String? = null,
            description: String? = null
        ): PublicServicesUpdateAppFragment =
            PublicServicesUpdateAppFragment().apply { withArgs(Args(title, description)) }
    }

    override val title: String? get() = getString(R.string.publicservices)

    private lateinit var binding: PublicservicesUpdateAppViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base implementation's return value is discarded; the view returned below is always
        // this fragment's binding root.
        super.onCreateView(inflater, container, savedInstanceState)

        // Runs on every view creation, so a recreated view, such as one restored from the back
        // stack, logs the offered event again.
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                step = UpdateStep.OFFERED.value,
                type = CustomUpdateType.REQUIRED.alias,
                build = 313,
                source = PublicServicesModule.name
            )
        )

        // attachToParent is false because the container attaches the returned root itself.
        binding = PublicservicesUpdateAppViewBinding.inflate(inflater, container, false)
        binding.obj = PublicServicesErrorObj(
            parsedArgs.title,
            parsedArgs.description
        )
        // The layout invokes this action; onWillRetry is the only callback it implements.
        binding.act = object : PublicServicesErrorAct {
            override fun onWillRetry() {
                UpdateAnalyticsLogger.log(
                    UpdateAnalyticEvent(
                        step = UpdateStep.ACCEPTED.value,
                        type = CustomUpdateType.REQUIRED.alias,
                        build = 313,
                        source = PublicServicesModule.name
                    )
                )
                // If meta.appBuild is null, 0 is passed as the current build.
                UpdateController.forceCustomUpdate(
                    actor,
                    PublicServicesModule.name,
                    meta.appBuild ?: 0,
                    CustomUpdateType.REQUIRED
                )
            }
        }

        return binding.root
    }

    /**
     * Field order is part of the contract: writeToParcel writes title then description, and
     * CREATOR must read them back in that same order.
     */
    internal class Args(val title: String?, val description: String?) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                // readString may yield null, which matches the nullable title and description
                // fields.
                override fun createFromParcel(source: Parcel) = Args(source.readString(), source.readString())

                override fun newArray(size: Int) = arrayOfNulls<Args>(size)
            }
        }
    }
}

/*
 * Launches the transfer flow and carries no state of its own. writeToParcel therefore writes
 * nothing, and CREATOR just builds a new instance.
 */
package kz.garroro.mobile.core.navigation.targets.transfers

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.transfers.flow.TransferFlow

internal class DefaultTarget(
) : TransfersTarget() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultTarget> = object : Parcelable.Creator<DefaultTarget> {
            override fun createFromParcel(parcel: Parcel): DefaultTarget {
                return DefaultTarget()
            }

            override fun newArray(size: Int): Array<DefaultTarget?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Nothing starts when the caller is not a SingleActivity, flowController is null, or
     * createFlow returns null.
     */
    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        caller.asSingleActivity()
        ?.run {
            this.flowController?.createFlow(TransferFlow::class.java, clearFlows)
            ?.start()
        }
    }

    /**
     * Writes nothing, matching createFromParcel, which reads nothing back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}

/*
 * Navigation target that holds no state and does nothing when launched. It writes nothing to a
 * parcel, and CREATOR rebuilds it without reading any data.
 */
package kz.garroro.mobile.core.navigation.targets.debug

import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.utils.KParcelable

class DebugTarget() : Target(
    R.id.navigation_item_debug_configurations,
    R.string.garroro_debug_menu
) {

    override val name: String get() = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) = Unit

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { DebugTarget() }
    }
}

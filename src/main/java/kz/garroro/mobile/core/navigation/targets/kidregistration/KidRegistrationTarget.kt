/*
 * Sends an unauthorized user to the entrance screen for a result, tagging the analytics data with
 * this target's name, and does nothing when the user is already authorized. Parceling writes only
 * the navigation item id, and CREATOR rebuilds the target from that one int, so the write and read
 * must stay in step.
 */
package kz.garroro.mobile.core.navigation.targets.kidregistration

import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.utils.KParcelable

class KidRegistrationTarget(navigationItemId: Int) :
    Target(navigationItemId, R.string.auth_login_page_title) {

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (!userUnit.userController.authorized) {
            caller.asActivity()?.let { activity ->
                val analyticsData = AnalyticsData(startedFrom = name)
                // The callback argument is null, so nothing in this target reacts when the
                // entrance screen finishes.
                EntranceActivity.startForResult(activity, null, analyticsData)
            }
        }
    }

    override val name: String
        get() = "kidRegistration"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(navigationItemId)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator {
            KidRegistrationTarget(it.readInt())
        }
    }
}

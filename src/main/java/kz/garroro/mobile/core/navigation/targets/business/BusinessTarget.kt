/*
 * Opens the target's link outside the app with a view intent rather than starting an in-app flow,
 * and parcels only that link.
 */
package kz.garroro.mobile.core.navigation.targets.business

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class BusinessTarget(val url: UrlWrap?) : Target(
    0,
    R.string.update
) {

    override val name: String get() = "business"

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {

        // With no link, or no context from the caller, launch does nothing. clearFlows and
        // isFirstLaunch are not used.
        url?.let {
            caller.context?.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
            )
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the link is written, matching the single read in CREATOR.
        parcel.writeParcelable(url, flags)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { parcel ->
            BusinessTarget(
                parcel.readParcelable<UrlWrap?>(UrlWrap::class.java.classLoader)
            )
        }
    }
}

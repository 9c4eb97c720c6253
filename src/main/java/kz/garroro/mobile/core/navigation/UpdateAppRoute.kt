/*
 * Opens the app's store page when navigation reaches the update action URL or the store URL
 * itself. The route always returns a new UpdateAppTarget that holds no state, and its onLaunch
 * starts an ACTION_VIEW intent for the store URL from the caller's context. Parcelling writes one
 * fixed int, which is read back and dropped, so the target is rebuilt from nothing.
 */
package kz.garroro.mobile.core.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.utils.UrlWrap

class UpdateAppRoute : Route(patternUrls) {
    override val navigationItemId = 0

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        // The matched URL, startFromUrl and title are all ignored.
        return UpdateAppTarget()
    }

    class UpdateAppTarget : Target(0, R.string.update) {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<UpdateAppTarget> = object : Parcelable.Creator<UpdateAppTarget> {
                override fun createFromParcel(`in`: Parcel): UpdateAppTarget {
                    // Reads the int written by writeToParcel so that reads stay in step with
                    // writes; the value itself is not used.
                    `in`.readInt()
                    return UpdateAppTarget()
                }

                override fun newArray(size: Int): Array<UpdateAppTarget?> {
                    return arrayOfNulls(size)
                }
            }
        }

        private val log = Log(this)
        override val name = "updateApp"
        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            try {
                // If the caller's context is null, nothing is launched and nothing is logged.
                caller.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playMarketGarroroUrl)))
            } catch (e: ActivityNotFoundException) {
                log.error(Exception(String.format("No Activity found to handle for url %s", Uri.parse(playMarketGarroroUrl)), e))
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(42)
        }
    }

    companion object {

        private const val playMarketGarroroUrl = "https://play.google.com/store/apps/details?id=kz.garroro.mobile"

        /**
         * The store URL also works as a pattern, so direct links to it are handled by this route.
         */
        private val patternUrls = arrayOf("action://app/update", playMarketGarroroUrl)
    }
}

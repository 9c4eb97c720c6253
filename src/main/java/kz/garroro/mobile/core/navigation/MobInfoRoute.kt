/*
 * Opens /mob URLs in a MobInfoPageFlow through a parcelable target that carries the URL and an
 * optional page title. The route has menu item id 0. On launch the target creates the flow on the
 * caller's single activity, then calls init and only then start. The target writes the URL and
 * then the title to a parcel, and CREATOR reads them back in the same order.
 */
package kz.garroro.mobile.core.navigation

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.mobinfo.MobInfoPageFlow
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.utils.UrlWrap

class MobInfoRoute : Route(patternPaths) {
    override val navigationItemId = 0

    /**
     * Unlike the other routes, this one passes the title through to the target.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MobInfoTarget(targetUrl, title)
    }

    companion object {
        private val patternPaths = arrayOf("/mob", "/mob/*")
    }

    class MobInfoTarget(val url: UrlWrap?, val pageTitle: String? = null) :
        Target(0, R.string.update) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MobInfoTarget> = object : Parcelable.Creator<MobInfoTarget> {
                override fun createFromParcel(parcel: Parcel) = MobInfoTarget(
                    parcel.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader),
                    parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<MobInfoTarget>(size)
            }
        }

        /**
         * A fixed name shared by every MobInfoTarget, whatever its URL.
         */
        override val name: String get() = "webRoute"

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // The block runs only when checkNotNull yields the activity and URL. A null result
            // from createFlow also skips init and start.
            checkNotNull(caller.asSingleActivity(), url)?.let { (source, url) ->
                source.flowController.createFlow(MobInfoPageFlow::class.java, clearFlows)?.apply {
                    init(url, pageTitle)
                    start()
                }
            }
        }

        /**
         * Must follow the order of createFromParcel: URL first, then title.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeString(pageTitle)
        }
    }
}

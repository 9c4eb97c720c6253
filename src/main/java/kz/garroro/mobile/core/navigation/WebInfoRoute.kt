package kz.garroro.mobile.core.navigation

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.webinfo.WebInfoPageFlow
import kz.garroro.mobile.utils.UrlWrap

class WebInfoRoute : Route(patternPaths) {
    override val navigationItemId: Int
        get() = R.id.navigation_item_web_info

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target =
        WebInfoTarget(navigationItemId, targetUrl)

    class WebInfoTarget(navigationItemId: Int, val url: UrlWrap?) : Target(navigationItemId, R.string.update) {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<WebInfoTarget> {
                // Named arguments are evaluated in the order they are written, so the URL is read
                // before the int, matching the order used in writeToParcel.
                override fun createFromParcel(source: Parcel): WebInfoTarget =
                    WebInfoTarget(
                        url = source.readParcelable(UrlWrap::class.java.classLoader),
                        navigationItemId = source.readInt()
                    )

                override fun newArray(size: Int): Array<WebInfoTarget?> = arrayOfNulls(size)
            }
        }

        override val name = "webInfo"

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // The activity and URL pair is used only when checkNotNull returns non-null, and a
            // null result from createFlow skips setup and start.
            checkNotNull(caller.asSingleActivity(), url)?.let { (activity, url) ->
                activity.flowController.createFlow(
                    WebInfoPageFlow::class.java,
                    clearFlows
                )?.run {
                    initConfiguration(url, WebInfoPageFlow.config)
                    start()
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeInt(navigationItemId)
        }
    }

    companion object {
        private val patternPaths = arrayOf(
            "",
            "/*"
        )
    }
}

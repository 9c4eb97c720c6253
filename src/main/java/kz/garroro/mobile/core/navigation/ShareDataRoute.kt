/*
 * Handles share action URLs by opening the system share chooser with plain text taken from the
 * URL. ShareDataRoute turns a matched URL into a ShareDataTarget that keeps that URL, and the
 * target's onLaunch reads the "text" parameter and starts the chooser from the caller's activity.
 * The target is Parcelable and carries only the URL, so it can be saved and rebuilt between
 * launches.
 */
package kz.garroro.mobile.core.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.net.URLDecoder
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.RequestCodes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

class ShareDataRoute : Route(patternUrls) {
    override val navigationItemId = 0

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        // startFromUrl and title are ignored, because the target needs only the URL.
        return ShareDataTarget(targetUrl)
    }

    class ShareDataTarget(val url: UrlWrap?) : Target(0, R.string.update) {

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ShareDataTarget> = object : Parcelable.Creator<ShareDataTarget> {
                // Reads back the one URL that writeToParcel stored; a null URL comes back as null.
                override fun createFromParcel(source: Parcel) = ShareDataTarget(
                        source.readParcelable(UrlWrap::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<ShareDataTarget?> = arrayOfNulls(size)
            }

            private const val ENCODING = "UTF-8"
        }

        private val log = Log(this)
        override val name = "shareData"
        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            try {
                // If the caller has no activity, nothing is started and nothing is logged.
                val activity = caller.asActivity()
                if (activity != null) {
                    // The "text" query parameter is URL-decoded as UTF-8 before sharing; a missing
                    // url or parameter shares no text.
                    val text = url?.getParameter("text")?.let { URLDecoder.decode(it, ENCODING) }

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    // The chooser is started for a result with REQUEST_CODE_SHARE_URL, so the
                    // calling activity sees that code in its result callback.
                    activity.startActivityForResult(Intent.createChooser(intent, Res.string(R.string.share)), RequestCodes.REQUEST_CODE_SHARE_URL)
                }
            } catch (e: ActivityNotFoundException) {
                log.error(Exception("No Activity found to handle for url $url", e))
            }

        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the URL is written, and that is all createFromParcel needs to rebuild the
            // target.
            dest.writeParcelable(url, flags)
        }
    }

    companion object {

        /**
         * The share action matches both with and without a trailing path segment.
         */
        private val patternUrls = arrayOf("action://system/share/*", "action://system/share")
    }
}

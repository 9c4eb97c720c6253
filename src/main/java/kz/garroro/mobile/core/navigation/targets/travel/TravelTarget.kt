/*
 * Routes a launch of the travel menu item either to a PDF download or to a travel web page flow,
 * depending on the path of the optional URL. The URL and web configuration are written to a parcel
 * and read back in that same order by CREATOR, so both sides must change together.
 */
package kz.garroro.mobile.core.navigation.targets.travel

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.travel.TravelModule
import kz.garroro.mobile.modules.travel.TravelPageFlow
import kz.garroro.mobile.utils.UrlWrap

class TravelTarget(val url: UrlWrap?, private val config: WebConfiguration) : Target(R.id.navigation_item_travel, R.string.garroro_travel_menu) {

    override val name: String = TravelModule.name

    /**
     * Does nothing when the flow controller returns no flow; otherwise the configuration is
     * applied before start so the flow runs with it.
     */
    private fun start(actor: SingleActivity, clearFlows: Boolean, url: UrlWrap? = null) {
        actor.flowController.createFlow(TravelPageFlow::class.java, clearFlows)?.let { flow ->
            flow.initConfiguration(url, config)
            flow.start()
        }
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        val url: UrlWrap? = url
        // A root path of "" or "/" always clears existing flows, while any other path or a null
        // URL keeps the caller's clearFlows choice; a caller that is not a SingleActivity launches
        // nothing.
        val lastPathSegment: String? = url?.uri?.lastPathSegment

        // Matches ".pdf" anywhere in the last segment, so "/docs/report.pdf" opens "report.pdf"
        // through the download manager instead of a page flow.
        if (lastPathSegment?.contains(".pdf") == true) {
            url?.let {
                PdfDownloadManager.open(
                        caller = caller,
                        url = it,
                        filename = it.uri.lastPathSegment ?: "${it.toString().hashCode()}.pdf"
                )
            }
        }
        else when (url?.uri?.path) {
            "", "/" -> caller.asSingleActivity()?.let { start(it, true, this.url) }
            else -> caller.asSingleActivity()?.let { start(it, clearFlows, this.url) }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(config, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TravelTarget> = object : Parcelable.Creator<TravelTarget> {

            // Throws when the configuration is missing, while a null URL is accepted.
            override fun createFromParcel(source: Parcel): TravelTarget {
                val url = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
                val config = source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)

                return config?.let { TravelTarget(url, it) }
                        ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
            }

            override fun newArray(size: Int): Array<TravelTarget?> {
                return arrayOfNulls(size)
            }
        }
    }

}

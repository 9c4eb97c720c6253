/*
 * Opens the main page: launching creates MainPageFlow in the caller's single activity, configures
 * it with the stored url and MainPageFlow.config, then starts it. No authorization check is made
 * here.
 */
package kz.garroro.mobile.core.navigation.targets.main

import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.main.MainPageFlow
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class MainTarget(private val url: UrlWrap?, private val deepLink: UrlWrap? = null) :
    Target(R.id.navigation_item_main, R.string.main_page_menu) {

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // When the caller is not a single activity or createFlow returns null, nothing is opened.
        caller.asSingleActivity()?.flowController?.createFlow(MainPageFlow::class.java, true)?.run {
            initConfiguration(url, MainPageFlow.config)
            start()
        }
    }

    override val name: String
        get() = MainModule.name

    /**
     * url is written before deepLink, and CREATOR reads them back in that same order, both
     * possibly null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(deepLink, flags)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator {
            MainTarget(it.readParcelable(UrlWrap::class.java.classLoader), it.readParcelable(UrlWrap::class.java.classLoader))
        }
    }
}

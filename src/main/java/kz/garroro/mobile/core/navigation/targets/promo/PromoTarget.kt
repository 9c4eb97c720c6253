/*
 * Navigation target for the promo section that opens pages by creating a PromoPageFlow through the
 * single activity's flow controller, giving it an optional url and the web configuration. onLaunch
 * picks how many flows to start: a "/promotion" url starts one flow, and otherwise a first launch
 * opens a url-less page with cleared flows before the requested page. The target is parceled as
 * url then config, and the creator rejects a missing config.
 */
package kz.garroro.mobile.core.navigation.targets.promo

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.promo.PromoModule
import kz.garroro.mobile.modules.promo.PromoPageFlow
import kz.garroro.mobile.utils.UrlWrap

class PromoTarget(val url: UrlWrap?, private val config: WebConfiguration): Target(R.id.navigation_item_promo, R.string.garroro_promo_menu) {
    override val name: String get() = PromoModule.name

    /**
     * createFlow may return null, and then nothing is configured or started; initConfiguration
     * runs before start so the flow has its url and config when it starts.
     */
    private fun start(activity: SingleActivity, clearFlows: Boolean, url: UrlWrap? = null) {
        activity.flowController.createFlow(PromoPageFlow::class.java, clearFlows)?.apply {
            initConfiguration(url, config)
            start()
        }
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // The path match ignores case, so "/Promotion" also matches; such a url opens with the
        // caller's clearFlows alone, and the return keeps the code below from opening it a second
        // time.
        if (url?.uri?.path?.endsWith("/promotion", true) == true) {
            caller.asSingleActivity()?.let {
                start(it, clearFlows, url)
            }
            return
        }
        // On first launch the promo page without a url is opened before the requested one
        if(isFirstLaunch){
            caller.asSingleActivity()?.let {
                start(it, true)
            }
        }
        caller.asSingleActivity()?.let {
            start(it, clearFlows, url)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The write order must match the read order in createFromParcel.
        writeParcelable(url, flags)
        writeParcelable(config, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoTarget> = object : Parcelable.Creator<PromoTarget> {
            override fun createFromParcel(source: Parcel) = PromoTarget(
                    url = source.readParcelable(UrlWrap::class.java.classLoader),
                    config = source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                            ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null"),
            )

            override fun newArray(size: Int) = arrayOfNulls<PromoTarget>(size)
        }
    }
}

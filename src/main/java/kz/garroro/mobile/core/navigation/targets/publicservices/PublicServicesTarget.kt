/*
 * Navigation target for public services that chooses, from its optional url, between the native
 * PublicServicesFlow and the PublicServicesWebFlow. The native flow gets the optional service item
 * before it starts, while the web flow gets the url and the configuration. Fields are parceled as
 * configuration, url, service item, and the creator reads them back in that order, throwing when
 * configuration is missing.
 */
package kz.garroro.mobile.core.navigation.targets.publicservices

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow
import kz.garroro.mobile.modules.publicservices.PublicServicesModule
import kz.garroro.mobile.modules.publicservices.PublicServicesWebFlow
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.utils.UrlWrap

class PublicServicesTarget(private val configuration: WebConfiguration, private val url: UrlWrap? = null, private val serviceItem: ServiceItem? = null) : Target(R.id.navigation_item_publicservices, R.string.garroro_publicservices_menu) {

    override val name: String get() = PublicServicesModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Without an activity nothing is launched; the asSingleActivity calls below can still
        // yield null, and then no flow is created.
        caller.asActivity() ?: return
        // Without a url or with the section root url the native flow is shown, otherwise the web page
        if(url == null || url.endsWith("publicservices") || url.endsWith("publicservices/")){
            caller.asSingleActivity()?.flowController?.createFlow(PublicServicesFlow::class.java, clearFlows)?.apply {
                // With no service item the flow starts without an init call.
                serviceItem?.let { init(it) }
                start()
            }
        } else {
            caller.asSingleActivity()?.flowController?.createFlow(PublicServicesWebFlow::class.java, clearFlows)?.apply {
                // The qualified this reads the target's own configuration inside the flow's apply
                // scope, where a flow member with the same name could otherwise shadow it; url is
                // non-null here because the first branch took the null case.
                initConfiguration(url, this@PublicServicesTarget.configuration)
                start()
            }
        }
    }

    /**
     * configuration is written first because createFromParcel reads it first and fails if it is
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(configuration, flags)
        writeParcelable(url, flags)
        writeParcelable(serviceItem, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicServicesTarget> = object : Parcelable.Creator<PublicServicesTarget> {
            override fun createFromParcel(source: Parcel): PublicServicesTarget {
                // The arguments are positional and must stay in the order writeToParcel uses:
                // configuration, url, service item.
                return PublicServicesTarget(
                    source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                        ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null"),
                    source.readParcelable(UrlWrap::class.java.classLoader),
                    source.readParcelable(ServiceItem::class.java.classLoader)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PublicServicesTarget>(size)
        }
    }
}

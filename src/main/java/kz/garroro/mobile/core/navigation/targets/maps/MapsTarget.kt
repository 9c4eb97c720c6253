/*
 * Opens the maps page flow for this navigation target and serializes the target through Parcel so
 * that CREATOR can rebuild it.
 */
package kz.garroro.mobile.core.navigation.targets.maps

import android.os.Parcel
import android.os.Parcelable
import kotlin.text.endsWith
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.maps.MapsModule
import kz.garroro.mobile.modules.maps.MapsPageFlow
import kz.garroro.mobile.utils.UrlWrap

class MapsTarget(val url: UrlWrap?, private val config: WebConfiguration) : Target(R.id.navigation_item_maps, R.string.garroro_maps_menu) {
	override val name: String
		get() = MapsModule.name

	/**
	 * Starts a MapsPageFlow only when the flow controller returns one, and configures it with the
	 * URL and config before starting it.
	 */
	private fun start(activity: SingleActivity, clearFlows: Boolean, url: UrlWrap? = null) {
		val flow = activity.flowController.createFlow(MapsPageFlow::class.java, clearFlows)
		flow?.apply {
			initConfiguration(url, config)
			start()
		}
	}

	override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {

		// A null url or path becomes the text "null" here, so it never matches; the match ignores
		// case, so /MAPS also counts.
		val endsWithMaps = ("${this.url?.uri?.path}").endsWith("/maps", true)
		if (endsWithMaps) {
			caller.asSingleActivity()?.let {
				start(it, true, this.url)
			}
			return
		}

		// On first launch, a flow without the URL is started with cleared flows before the one
		// below.
		if (isFirstLaunch) caller.asSingleActivity()?.let {
			start(it, true)
		}
		caller.asSingleActivity()?.let {
			start(it, clearFlows, this.url)
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Written in the order createFromParcel reads them, url first and then config, and config
		// must not be null when read.
		dest.writeParcelable(url, flags)
		dest.writeParcelable(config, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MapsTarget> = object : Parcelable.Creator<MapsTarget> {
			override fun createFromParcel(source: Parcel): MapsTarget = MapsTarget(
				source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader),
				source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
					?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
			)

			override fun newArray(size: Int): Array<MapsTarget?> = arrayOfNulls(size)
		}
	}
}

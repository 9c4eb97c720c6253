/*
 * Maps the "/zhuma" URL patterns to a navigation item and turns a matched URL into a parcelable
 * target. When launched, the target opens a ZhumaPageFlow in the caller's single activity.
 * ZhumaRoute hands the URL to ZhumaTarget, which pairs it with a fixed WebConfiguration built from
 * domain-relative paths and starts the flow with both.
 */
package kz.garroro.mobile.core.navigation

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.flow.createFlow
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.zhuma.ZhumaPageFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class ZhumaRoute: Route(navigationPatternUrls) {

    override val navigationItemId: Int = R.id.navigation_item_zhuma

    /**
     * Only the target URL is kept; startFromUrl and title are ignored, so every Zhuma target gets
     * the same configuration.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return ZhumaTarget(targetUrl)
    }

    class ZhumaTarget(private val url: UrlWrap?): Target(R.id.navigation_item_zhuma, R.string.garroro_zhuma_menu) {

        override val name: String get() = Res.string(R.string.garroro_zhuma_menu)

        /**
         * Built from constants each time a target is created, including on unparcel, so
         * writeToParcel only needs to save url.
         */
        private val config = WebConfiguration(
                title = Res.string(R.string.webpage_zhuma_title),
                rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
                landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
                entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
                anonymUrls = null,
                cookieConfig = CookieConfig(regionCookieKey, null),
                hideToolbar = true,
                tag = TAG
        )

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // Each step is null-safe: if the caller is not a single activity or no flow is
            // created, nothing starts. initConfiguration runs before start so the flow begins with
            // its URL and config already set.
            caller.asSingleActivity()?.flowController?.createFlow<ZhumaPageFlow>(clearFlows)?.apply {
                initConfiguration(url, config)
                start()
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
        }

        companion object {

            private const val TAG = "Zhuma"

            private const val regionCookieKey = "garroro-payment-region"

            private val rootPaths = arrayOf("/zhuma")

            private const val landingPath = "/zhuma?startedFrom=side_menu"

            @JvmField
            val CREATOR = object: Parcelable.Creator<ZhumaTarget> {
                // Reads back exactly what writeToParcel wrote, which is the url alone.
                override fun createFromParcel(source: Parcel): ZhumaTarget =
                        ZhumaTarget(source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader))

                override fun newArray(size: Int): Array<ZhumaTarget?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        private val navigationPatternUrls = arrayOf("/zhuma", "/zhuma/*")
    }
}

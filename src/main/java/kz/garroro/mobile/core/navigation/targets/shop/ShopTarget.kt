/*
 * Opens the shop web page flow for an optional URL with a required WebConfiguration. The URL path
 * and the first-launch state decide whether existing flows are cleared. Both fields are parcelled
 * as url then configuration, and CREATOR reads them back in that order, throwing when
 * configuration is missing. Every launch path goes through the private start helper, which hands
 * the URL and configuration to a new ShopPageFlow before starting it.
 */
package kz.garroro.mobile.core.navigation.targets.shop

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.shop.ShopModule
import kz.garroro.mobile.modules.shop.ShopPageFlow
import kz.garroro.mobile.utils.UrlWrap

class ShopTarget(
    private val url: UrlWrap?,
    private val configuration: WebConfiguration,
) : Target(
    navigationItemId = R.id.navigation_item_shop,
    titleRes = R.string.garroro_shop_menu,
) {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShopTarget> = object : Parcelable.Creator<ShopTarget> {

            public override fun createFromParcel(source: Parcel): ShopTarget = ShopTarget(
                url = source.readParcelable(UrlWrap::class.java.classLoader),
                configuration = (source.readParcelable(
                    WebConfiguration::class.java.classLoader) ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                ),
            )

            public override fun newArray(size: Int): Array<ShopTarget?> = kotlin.arrayOfNulls(size)
        }
    }

    override val name: String get() = ShopModule.name

    /**
     * When createFlow returns null, neither initConfiguration nor start runs; otherwise the
     * configuration is applied before the flow starts.
     */
    private fun start(activity: SingleActivity, clearFlow: Boolean, url: UrlWrap? = null) {
        activity.flowController.createFlow(ShopPageFlow::class.java, clearFlow)
        ?.run {
            initConfiguration(
                targetUrl = url,
                config = this@ShopTarget.configuration,
            )
            start()
        }
    }

    /**
     * The path check ignores case, so "/ru/SHOP/" matches while "/shop/items" does not and takes
     * the else branch. A null url or uri also takes the else branch.
     */
    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // A link to the shop root always opens as a fresh flow
        if (url?.uri?.path?.endsWith("/shop", ignoreCase = true) == true ||
            url?.uri?.path?.endsWith("/shop/", ignoreCase = true) == true
        ) {
            caller.asSingleActivity()?.run {
                start(
                    activity = this,
                    clearFlow = true,
                    url = url,
                )
            }
        } else {
            // On first launch, a fresh flow with no URL is created first. The flow for url is then
            // created below with the caller's clearFlows, so with clearFlows false it sits on top
            // of that fresh flow.
            if (isFirstLaunch) {
                caller
                .asSingleActivity()
                ?.run {
                    start(
                        activity = this,
                        clearFlow = true,
                    )
                }
            }

            caller
            .asSingleActivity()
            ?.run {
                start(
                    activity = this,
                    clearFlow = clearFlows,
                    url = url,
                )
            }
        }
    }

    /**
     * The write order must stay url then configuration to match CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(configuration, flags)
    }
}
